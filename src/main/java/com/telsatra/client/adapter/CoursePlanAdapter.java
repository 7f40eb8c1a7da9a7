/*
 * ListView adapter that shows a course's lessons, one row per Lesson. Each row is built in code as
 * a horizontal layout with an icon and the lesson name. The row's holder is stored in the view tag
 * so recycled rows skip rebuilding. On every call the name is set, and the icon is chosen from the
 * lesson type.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsatra.client.R;
import com.telsatra.client.http.message.coursedeail.Lesson;
import com.telsatra.client.utils.DensityUtil;

import java.util.ArrayList;

public class CoursePlanAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Lesson> lessonList;

	public CoursePlanAdapter(Context context, ArrayList<Lesson> lessonList) {
		super();
		this.context = context;
		this.lessonList = lessonList;
	}

	@Override
	public int getCount() {
		return lessonList.size();
	}

	@Override
	public Object getItem(int position) {
		return lessonList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		ViewHolder vh = null;

		// A recycled row already carries its holder in the tag; only the text and icon are reset
		// below.
		if (convertView != null) {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		} else {

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			// dip2px turns density-independent sizes into pixels, so spacing stays the same across
			// screens.
			linearLayout.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);

			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER);

			int height = DensityUtil.dip2px(context, 18);
			int padding = DensityUtil.dip2px(context, 8);

			// The icon slot is an 18dp square, with the image centred inside it without scaling.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(height, height);
			TextView tv = new TextView(context);
			// Text gets 10dp left padding to separate it from the icon and 8dp top and bottom
			// padding to set the row height.
			tv.setPadding(DensityUtil.dip2px(context, 10), padding, 0, padding);
			tv.setTextColor(context.getResources().getColor(R.color.gray_text));

			linearLayout.addView(iv, lp1);
			linearLayout.addView(tv);

			view = linearLayout;

			vh = new ViewHolder();
			vh.tv = tv;
			vh.iv = iv;

			view.setTag(vh);
		}

		vh.tv.setText(lessonList.get(position).getName());

		// 类型0为文本课时，其余为视频课时
		if (lessonList.get(position).getType() == 0) {
			vh.iv.setImageResource(R.drawable.course_chapter_item_text);
		} else {
			vh.iv.setImageResource(R.drawable.course_chapter_item_video);
		}

		return view;
	}

	/**
	 * Holds the two views of a built row so getView can reuse them without searching the view
	 * tree.
	 */
	static class ViewHolder {
		private ImageView iv;
		private TextView tv;
	}
}
