/*
 * Wraps another PagerAdapter so pages loop. It reports Integer.MAX_VALUE pages, maps each position
 * to the wrapped adapter by modulo, and passes every other call straight through.
 */
package com.telsatra.client.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 无限循环的 PagerAdapter：页数极大，第 position 页交给被包装的 adapter 的第 position % 实际页数 页
 */
public class InfinitePagerAdapter extends PagerAdapter {
	private final PagerAdapter adapter;

	public InfinitePagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		// Zero when the wrapped adapter is empty, so the pager creates no pages and
		// instantiateItem and destroyItem never divide by zero.
		return adapter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
	}

	public int getRealCount() {
		return adapter.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 real pages, position 7 maps to page 7 % 3 = 1, and position 9 maps to
		// page 0.
		return adapter.instantiateItem(container, position % getRealCount());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		adapter.destroyItem(container, position % getRealCount(), object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		adapter.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		adapter.finishUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		adapter.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return adapter.saveState();
	}
}
