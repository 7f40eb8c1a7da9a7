/*
 * ListView adapter that shows a list of courses using the course_show_item layout. Each row's view
 * holder is stored in its tag so recycled rows skip the view lookups. For every position it loads
 * the course image asynchronously and sets the course name and publisher.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.ArrayList;
import java.util.List;

public class CourseShowAdapter extends BaseAdapter{

	private Context context;
	private List<Course> courseShowList;

	/**
	 * Takes an ArrayList but keeps it as a List; the list is read directly, so later changes to it
	 * show on the next redraw.
	 */
	public CourseShowAdapter(Context context, ArrayList<Course> courseShowList) {
		this.context = context;
		this.courseShowList = courseShowList;
	}

	@Override
	public int getCount() {
		return courseShowList.size();
	}

	@Override
	public Object getItem(int position) {
		return courseShowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		
		ViewHolder vh = null;
		
		// A recycled row carries its holder in the tag, so the lookups below run only for newly
		// inflated rows.
		if (convertView != null) {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}else {
			view = View.inflate(context, R.layout.course_show_item, null);

			vh = new ViewHolder();
			// 根据布局文件中的ID，获取各个控件对象
			vh.ad = (ImageView) view.findViewById(R.id.course_show_iv_img);
			vh.pb = (ProgressBar) view.findViewById(R.id.course_show_pb);
			vh.name = (TextView) view.findViewById(R.id.course_show_tv_name);
			vh.org = (TextView) view.findViewById(R.id.course_show_tv_org);
			view.setTag(vh);
		}

		final Course course =  courseShowList.get(position);

		// Called for every bind, so a recycled row gets a fresh image request for its new course,
		// with its own progress bar passed to the listener.
		ImageLoader.getInstance().displayImage(course.getImgUrl(), vh.ad ,UniversalimageloaderCommon.optionsForCommonBitmap,
				  new UniversalimageloaderCommon.MyImageLoadingListener(vh.pb));
		vh.name.setText(course.getCourseName());
		vh.org.setText(course.getPublisher());
		
		return view;
		
	}
	
	/**
	 * Caches the four row views so getView avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		private ImageView ad;
		private ProgressBar pb;
		private TextView name;
		private TextView org;
			
	    
	 }

}
