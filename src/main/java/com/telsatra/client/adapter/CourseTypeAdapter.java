/*
 * Shows each course category of the filter panel as a course_type_item view with name and image.
 * Views are reused when passed in, but there is no holder, so both child views are found again on
 * every call. The list is read by reference, so updates show after the caller notifies the
 * adapter.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.http.message.CourseTypeResponse;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

/**
 * 选课筛选面板中的课程分类：图片与名称
 */
public class CourseTypeAdapter extends BaseAdapter {
	private Context context;
	private List<CourseTypeResponse.CourseType> typeList;

	public CourseTypeAdapter(Context context, List<CourseTypeResponse.CourseType> typeList) {
		this.context = context;
		this.typeList = typeList;
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.course_type_item, null);
		}
		CourseTypeResponse.CourseType type = typeList.get(position);
		((TextView) convertView.findViewById(R.id.course_type_tv_name)).setText(type.getName());
		// Loaded asynchronously with the common options; unlike the teacher list, a new
		// AnimateFirstDisplayListener instance is created and passed on every bind.
		ImageLoader.getInstance().displayImage(type.getImgUrl(),
				(ImageView) convertView.findViewById(R.id.course_type_iv_img),
				UniversalimageloaderCommon.optionsForCommonBitmap,
				new UniversalimageloaderCommon.AnimateFirstDisplayListener());
		return convertView;
	}
}
