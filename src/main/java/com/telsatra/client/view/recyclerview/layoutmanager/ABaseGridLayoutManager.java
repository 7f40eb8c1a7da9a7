/*
 * A GridLayoutManager that reports where a scroll has come to rest. The listener added to the
 * RecyclerView acts only when the scroll state becomes idle. Bottom is checked before top, so a
 * list short enough to show both its first and last items reports only onBottomWhenScrollIdle.
 */
package com.telsatra.client.view.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telsatra.client.view.recyclerview.listener.OnRecyclerViewScrollLocationListener;

/**
 * 网格布局管理：滚动停止在顶部或底部时回调监听
 */
public class ABaseGridLayoutManager extends GridLayoutManager {

	public ABaseGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	/** 滚动停止时，到达底部回调 onBottomWhenScrollIdle，到达顶部回调 onTopWhenScrollIdle */
	public void setOnRecyclerViewScrollListener(RecyclerView recyclerView, final OnRecyclerViewScrollLocationListener listener) {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView rv, int newState) {
				if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
					return;
				}
				// The count check covers an empty list, where findLastVisibleItemPosition gives -1
				// and would equal 0 minus 1.
				if (getItemCount() > 0 && findLastVisibleItemPosition() == getItemCount() - 1) {
					listener.onBottomWhenScrollIdle(rv);
				} else if (findFirstCompletelyVisibleItemPosition() == 0) {
					listener.onTopWhenScrollIdle(rv);
				}
			}
		});
	}
}
