/*
 * Feeds a RecyclerView whose first item is a header view supplied by the caller and whose other
 * items are course cards. Adapter positions are offset by one from the course list. getItemCount
 * adds one slot for the header, getItemViewType marks position 0 as the header, and
 * onBindViewHolder reads course position-1. Course images load through the ImageLoader singleton,
 * each with its row's progress bar. Card clicks go to the listener set through
 * setOnRecyclerViewListener.
 */
package com.telsatra.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.http.message.HomePageResponse.Course;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

public class HomeCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_ITEM = 0;  //普通Item View
	private static final int TYPE_TOP = 1;   //TopView
	/**
	 * Must be set before any course card is clicked, since the click handler calls it without a
	 * null check.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;
	private List<Course> courseShowList;
	private View headView;

	/**
	 * 接口
	 */
	public interface OnRecyclerViewListener {
		/**
		 * Receives the adapter position, which counts the header, so the first course arrives as
		 * 1.
		 */
		void onItemClick(int postion);

		boolean onItemLongClick(int postion);
	}

	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}


	public OnRecyclerViewListener getOnRecyclerViewListener() {
		return onRecyclerViewListener;
	}

	/**
	 * The header is a single view instance, wrapped in a HeaderViewHolder when RecyclerView asks
	 * for the top type.
	 */
	public HomeCourseAdapter(List<Course> contentData, View headView) {
		this.courseShowList = contentData;
		this.headView = headView;
	}

	@Override
	public int getItemCount() {
		// For example, 5 courses give 6 items at positions 0 to 5, with position 0 the header.
		return courseShowList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_TOP;
		}
		return TYPE_ITEM;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
		// Header holders are not bound, because the header view is built by the caller.
		if (viewholder instanceof ItemViewHolder) {
			ItemViewHolder holder = (ItemViewHolder) viewholder;
			// Subtract one for the header: adapter position 3 shows course index 2.
			Course course = courseShowList.get(position - 1);
			// Each bind creates a new listener holding this row's own ProgressBar.
			ImageLoader.getInstance().displayImage(course.getImgUrl(), holder.ad, UniversalimageloaderCommon.optionsForCommonBitmap,
					new UniversalimageloaderCommon.MyImageLoadingListener(holder.pb));
			holder.name.setText(course.getCourseName());
			holder.org.setText(course.getPublisher());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position captured at bind time is passed on unchanged, including the
					// header offset.
					onRecyclerViewListener.onItemClick(position);
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Only the two types returned by getItemViewType reach here, and each gets its matching
		// holder.
		if (viewType == TYPE_TOP) {
			holder = new HeaderViewHolder(headView);
		} else if (viewType == TYPE_ITEM) {
			// The row is inflated without a parent, so layout params are set explicitly.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.course_show_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);
			holder = new ItemViewHolder(view);
		}
		return holder;
	}

	/**
	 * Finds the image, progress bar, name and publisher views once, when the card is created.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		public ImageView ad;
		public ProgressBar pb;
		public TextView name;
		public TextView org;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ad = (ImageView) itemView.findViewById(R.id.course_show_iv_img);
			pb = (ProgressBar) itemView.findViewById(R.id.course_show_pb);
			name = (TextView) itemView.findViewById(R.id.course_show_tv_name);
			org = (TextView) itemView.findViewById(R.id.course_show_tv_org);
		}
	}

	class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View headView) {
			super(headView);
		}
	}

	class FooterViewHolder extends RecyclerView.ViewHolder {

		public FooterViewHolder(View footView) {
			super(footView);
		}
	}
}
