/*
 * Pull-to-refresh resets the comment screen's pageNumber to 0 and then calls loadComments(false).
 * The reset must come first so that the reload starts from the first page.
 */
package com.telsatra.client.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 我的评论下拉刷新：从第 0 页重新加载
 */
class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	private final MyCommentActivity activity;

	CommentRefreshListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNumber = 0;
		activity.loadComments(false);
	}
}
