/*
 * A ViewPager that advances by itself on a Handler bound to the main looper. startAutoScroll posts
 * a runnable that moves to the following page and reposts itself every interval milliseconds while
 * autoScroll is true. stopAutoScroll, also called on detach from the window, clears the flag and
 * any pending post.
 */
package com.telsatra.client.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	private boolean autoScroll;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!autoScroll) {
				return;
			}
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				// The modulo wraps around; with 3 pages, index 2 moves to 0. With fewer than two
				// pages the move is skipped, but the timer keeps running.
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps repeated start calls from stacking several loops.
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
