/*
 * Forwards the list's load-more event to loadComments(false) on the comment screen, leaving
 * pageNumber unchanged.
 */
package com.telsatra.client.activity;

import com.telsatra.client.view.RefreshLayout;

/**
 * 我的评论上拉加载：请求 pageNumber 所指的下一页
 */
class CommentLoadMoreListener implements RefreshLayout.OnLoadListener {
	private final MyCommentActivity activity;

	CommentLoadMoreListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.loadComments(false);
	}
}
