/*
 * A GridView that puts header views ahead of the adapter's items, one full row per header.
 * addHeaderView wraps each view in a FullWidthLayout. setAdapter then wraps the given adapter in
 * HeaderAdapter, which reserves headers times columns leading positions: the header fills the
 * first cell of each reserved row and a same-height Placeholder fills the rest. Every later
 * position is shifted back by that count to reach the wrapped adapter, and the click wrapper
 * applies the same shift, so both rely on the column count at the time of use.
 */
package com.telsatra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的 GridView：每个头部占满一整行（第一格放头部并铺满整行宽度，其余格留空），
 * 点击事件的 position 已扣除头部所占的格子，即为被包装 adapter 中的位置。addHeaderView 须在 setAdapter 之前调用。
 */
public class GridViewWithHeaderAndFooter extends GridView {
	/** 每个头部放在自己的 FullWidthLayout 中 */
	private List<View> headers;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int columns() {
		// getNumColumns can report a value below 1 before the grid has worked out its columns;
		// clamping to 1 keeps slot counts and the divisions in getView valid.
		return Math.max(1, getNumColumns());
	}

	/**
	 * data and isSelectable are not used, and header cells are never enabled. A view already
	 * inside a FullWidthLayout is skipped, so adding the same view twice yields one row.
	 */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		if (headers == null) {
			headers = new ArrayList<View>();
		}
		if (!(v.getParent() instanceof FullWidthLayout)) {
			FullWidthLayout holder = new FullWidthLayout(getContext());
			holder.addView(v);
			headers.add(holder);
		}
	}

	public int getHeaderViewCount() {
		return headers == null ? 0 : headers.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Without headers the adapter goes in unwrapped, and the click shift is then zero as well.
		super.setAdapter(getHeaderViewCount() == 0 ? adapter : new HeaderAdapter(adapter));
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, 2 headers with 3 columns reserve 6 cells: position 7 reaches the
				// listener as 1, while taps that give p below 0 are dropped; id is passed
				// unchanged.
				int p = position - getHeaderViewCount() * columns();
				if (p >= 0) {
					listener.onItemClick(parent, view, p, id);
				}
			}
		});
	}

	/** 头部所在的格子：宽度取整个 GridView 的宽度 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's measured width minus this holder's own padding, so the header spans
			// the row instead of one column. Before the grid has been measured the width is 0 or
			// less, and the incoming spec is kept.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** 头部行中的空格子，高度与头部相同 */
	private static class Placeholder extends View {
		private final View header;

		Placeholder(Context context, View header) {
			super(context);
			this.header = header;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the header's measured height exactly, so the empty cells of a header row match
			// the header beside them.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(header.getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			// Passes the wrapped adapter's change notifications through so the grid refreshes when
			// the data changes.
			adapter.registerDataSetObserver(new android.database.DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerSlots() {
			return getHeaderViewCount() * columns();
		}

		@Override
		public int getCount() {
			return headerSlots() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerSlots() ? null : adapter.getItem(position - headerSlots());
		}

		@Override
		public long getItemId(int position) {
			return position < headerSlots() ? -1 : adapter.getItemId(position - headerSlots());
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerSlots() && adapter.isEnabled(position - headerSlots());
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header cells are disabled, so not every item is enabled.
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			if (position < headerSlots()) {
				// 头部与空格子不复用
				return IGNORE_ITEM_VIEW_TYPE;
			}
			return adapter.getItemViewType(position - headerSlots());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerSlots()) {
				// position / columns picks the header row; with 3 columns, positions 3 to 5 belong
				// to header 1, and only position 3 returns the holder.
				View holder = headers.get(position / columns());
				// 头部行的第一格是头部本身（一直是同一个 View），其余格子是与头部等高的空格子
				return position % columns() == 0 ? holder : new Placeholder(getContext(), holder);
			}
			// Header cells report IGNORE_ITEM_VIEW_TYPE, so any recycled convertView here came
			// from the wrapped adapter.
			return adapter.getView(position - headerSlots(), convertView, parent);
		}
	}
}
