/*
 * A SwipeRefreshLayout that also watches its ListView child's scrolling to request the next page.
 * setOnLoadListener finds that child and registers this layout as its scroll listener, so it must
 * be called once the list is a child. onScroll then calls onLoad when the last row is visible, and
 * isLoading blocks further calls until the caller clears it with setLoading(false).
 */
package com.telsatra.client.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新之外，ListView 滚到底部时上拉加载更多：已有一页以上的数据且不在刷新、加载中时回调 onLoad
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	private ListView mListView;
	private OnLoadListener mOnLoadListener;
	private int mPageSize;
	private boolean isLoading = false;

	public interface OnLoadListener {
		void onLoad();
	}

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** pageSize：列表至少有这么多条数据时才加载下一页 */
	public void setOnLoadListener(OnLoadListener loadListener, int pageSize) {
		mOnLoadListener = loadListener;
		mPageSize = pageSize;
		// Every ListView child gets this layout as its scroll listener, but only the last one
		// found is kept.
		if (mListView == null && getChildCount() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					mListView = (ListView) getChildAt(i);
					mListView.setOnScrollListener(this);
				}
			}
		}
	}

	public void setLoading(boolean loading) {
		isLoading = loading;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Headers and footers are subtracted so pageSize counts data rows only; with 11 rows, one
		// footer and pageSize 10, 10 data rows pass.
		int dataCount = totalItemCount - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
		if (mOnLoadListener != null && !isLoading && !isRefreshing() && dataCount >= mPageSize
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before calling onLoad so that scroll events arriving during the load cannot
			// trigger it again.
			isLoading = true;
			mOnLoadListener.onLoad();
		}
	}
}
