/*
 * Fills course_teacher_item rows from a list of Teacher, each with photo, real name and
 * description. Rows are recycled through a ViewHolder kept in the view's tag. The photo is loaded
 * asynchronously by the shared ImageLoader with the common bitmap options. The list is held by
 * reference and read on every call, so changes appear after the caller notifies the adapter.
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
import com.telsatra.client.http.message.coursedeail.Teacher;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.ArrayList;

/**
 * 课程详情中的讲师列表：头像、姓名、简介
 */
public class CourseTeacherAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Teacher> teacherList;

	public CourseTeacherAdapter(Context context, ArrayList<Teacher> teacherList) {
		this.context = context;
		this.teacherList = teacherList;
	}

	@Override
	public int getCount() {
		return teacherList.size();
	}

	@Override
	public Object getItem(int position) {
		return teacherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			// Inflated with no parent, so the root's layout_ attributes in the XML are not applied
			// and the ListView supplies default params.
			convertView = View.inflate(context, R.layout.course_teacher_item, null);
			vh = new ViewHolder();
			vh.photo = (ImageView) convertView.findViewById(R.id.course_teacher_iv_photo);
			vh.name = (TextView) convertView.findViewById(R.id.course_teacher_tv_name);
			vh.info = (TextView) convertView.findViewById(R.id.course_teacher_tv_info);
			convertView.setTag(vh);
		}
		Teacher teacher = teacherList.get(position);
		// Requested on every bind, recycled rows included, so the ImageView is always pointed at
		// the current teacher's URL.
		ImageLoader.getInstance().displayImage(teacher.getImgUrl(), vh.photo, UniversalimageloaderCommon.optionsForCommonBitmap);
		vh.name.setText(teacher.getRealName());
		vh.info.setText(teacher.getDescription());
		return convertView;
	}

	/**
	 * Holds the three child views of one row, found once when the row is first inflated.
	 */
	static class ViewHolder {
		private ImageView photo;
		private TextView name;
		private TextView info;
	}
}
