/*
 * Lists a user's courses in home_item_layout rows, each showing the course name, publisher and a
 * background image. Images load through the supplied ImageLoader with common-bitmap options.
 * getView follows the ViewHolder pattern: a new row is inflated and tagged with its holder once,
 * and a recycled row reuses the holder from its tag.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telsatra.client.R;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

/**
 * 我的课程
 *
 */
public class MyCourseAdapter extends BaseAdapter {
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener;
	private DisplayImageOptions options;
	private Context context;
	/**
	 * The wildcard lets callers pass a list of any Course subclass; the adapter only reads from
	 * it.
	 */
	private List<? extends Course> content;

	public MyCourseAdapter(Context context, List<? extends Course> entities,
			ImageLoader imageLoader) {
		this.context = context;
		this.content = entities;
		this.imageLoader = imageLoader;
		this.animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
		this.options = UniversalimageloaderCommon.optionsForCommonBitmap;

	}

	@Override
	public int getCount() {
		return content.size();
	}

	@Override
	public Object getItem(int position) {
		return content.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is the position itself, so IDs are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if (convertView != null) {
			view = convertView;
			// Each view this adapter inflates is tagged below, so a recycled view from it carries
			// a ViewHolder.
			holder = (ViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.home_item_layout, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.home_item_title);
			holder.organ = (TextView) view.findViewById(R.id.home_item_organ);
			holder.imgBg = (ImageView) view.findViewById(R.id.home_item_bg);
			view.setTag(holder);
		}
		Course course = content.get(position);
		holder.title.setText(course.getCourseName());
		holder.organ.setText(course.getPublisher());
		// The image is requested on every bind, so a recycled row's ImageView is pointed at the
		// new course's URL.
		imageLoader.displayImage(
				course.getImgUrl(),
				holder.imgBg,
				options, animateFirstListener);
		return view;
	}

	public static class ViewHolder {
		public TextView title;
		public TextView organ;
		public ImageView imgBg;
	}
}
