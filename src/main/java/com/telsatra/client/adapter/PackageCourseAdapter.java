/*
 * RecyclerView adapter that binds a list of PackageCourse to course_package_show_item rows showing
 * image, course name and publisher. Each bind sets a fresh click listener that reports the row's
 * position to the caller's OnItemClickListener, so that listener must not be null. The list is
 * kept by reference; changes show once the caller notifies the adapter.
 */
package com.telsatra.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.http.message.CoursePackageDetailResponse.PackageCourse;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

/**
 * 套餐课程列表适配器：每行为 course_package_show_item，点击回调行号
 */
public class PackageCourseAdapter extends RecyclerView.Adapter<PackageCourseAdapter.ItemViewHolder> {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private List<PackageCourse> courses;

	private OnItemClickListener listener;

	public PackageCourseAdapter(List<PackageCourse> courses, OnItemClickListener listener) {
		this.courses = courses;
		this.listener = listener;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_package_show_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, final int position) {
		PackageCourse course = courses.get(position);
		ImageLoader.getInstance().displayImage(course.getImgUrl(), holder.img, UniversalimageloaderCommon.optionsForCommonBitmap);
		holder.name.setText(course.getCourseName());
		holder.org.setText(course.getPublisher());
		// Reports the position captured when this row was bound, so the caller must rebind after
		// changing the list for the reported index to match the row.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return courses.size();
	}

	/**
	 * Finds the three child views once, when a row is created, so binds only set content.
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView img;
		TextView name;
		TextView org;

		ItemViewHolder(View itemView) {
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.course_show_iv_img);
			name = (TextView) itemView.findViewById(R.id.course_show_tv_name);
			org = (TextView) itemView.findViewById(R.id.course_show_tv_org);
		}
	}
}
