/*
 * Fills a ranking list with one row per Ranking entry, in list order. When the recycled view has
 * no ViewHolder tag, getView inflates enthus_item_layout. It then loads the avatar through the
 * shared ImageLoader with rounded-bitmap options and writes the nickname, price, course count and
 * rank. The first three positions show a medal image instead of the rank number. The caller keeps
 * the list, and getCount and getItem read it directly, so changes appear on the next refresh.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telsatra.client.R;
import com.telsatra.client.http.message.Ranking;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

public class EnthusAdapter extends BaseAdapter {
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener;
	private DisplayImageOptions options;
	private Context context;
	private List<Ranking> rankList;
	private ViewHolder holder;

	/**
	 * Every row shares one AnimateFirstDisplayListener and the rounded-bitmap options, both fixed
	 * here.
	 */
	public EnthusAdapter(Context context, List<Ranking> rankList,
			ImageLoader imageLoader) {
		this.context = context;
		this.rankList = rankList;
		this.imageLoader = imageLoader;
		this.animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
		this.options = UniversalimageloaderCommon.optionsForRoundedBitmap;
	}

	@Override
	public int getCount() {
		return rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only if its tag is a ViewHolder; any other tag, or none, falls
		// through to a fresh inflation below.
		if (convertView != null && convertView.getTag() != null) {
			Object tag = convertView.getTag();
			if (tag instanceof ViewHolder) {
				holder = (ViewHolder) tag;
			}
		}
		if (holder == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout params of the XML root are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.enthus_item_layout,
					null);
			holder.header = (ImageView) convertView.findViewById(R.id.enthus_item_header);
			holder.name = (TextView) convertView.findViewById(R.id.enthus_item_nickname);
			holder.coast = (TextView) convertView.findViewById(R.id.enthus_item_cost);
			holder.corseNum = (TextView) convertView.findViewById(R.id.enthus_item_course_num);
			holder.rankImg = (ImageView) convertView.findViewById(R.id.enthus_item_rank_img);
			holder.rankTxt = (TextView) convertView.findViewById(R.id.enthus_item_rank_txt);
		}
		Ranking item = rankList.get(position);
		// URLs containing "http" are used as they are; anything else is treated as a path and gets
		// a fixed host prefix. A null URL falls to the else branch and is concatenated as "null".
		if(item.getImgUrl()!=null&&item.getImgUrl().contains("http")){
			imageLoader.displayImage(item.getImgUrl(), holder.header, options, animateFirstListener);
		}else{
			imageLoader.displayImage("http://www.school.example"+item.getImgUrl(), holder.header, options, animateFirstListener);
		}
		// A null or empty nickname falls back to the default_name string resource.
		if(item.getNickName()!=null&&!"".equals(item.getNickName())){
			holder.name.setText(item.getNickName());
		}else{
			holder.name.setText(context.getString(R.string.default_name));
		}
		// Ranks are 1-based: position 0 shows "1" and position 9 shows "10".
		holder.rankTxt.setText(position+1+"");
		// Positions 0, 1 and 2 swap the number for a medal drawable; other positions hide the
		// image and show the number, so a recycled row's visibility is set either way.
		if (position == 0) {
			holder.rankImg.setVisibility(View.VISIBLE);
			holder.rankTxt.setVisibility(View.GONE);
			holder.rankImg.setBackgroundResource(R.drawable.icon_rank_one);
		} else if (position == 1) {
			holder.rankImg.setVisibility(View.VISIBLE);
			holder.rankTxt.setVisibility(View.GONE);
			holder.rankImg.setBackgroundResource(R.drawable.icon_rank_two);
		} else if (position == 2) {
			holder.rankImg.setVisibility(View.VISIBLE);
			holder.rankTxt.setVisibility(View.GONE);
			holder.rankImg.setBackgroundResource(R.drawable.icon_rank_three);
		} else {
			holder.rankImg.setVisibility(View.GONE);
			holder.rankTxt.setVisibility(View.VISIBLE);
			holder.rankTxt.setText(position+1+"");
		}
		// The cost is turned into a String before formatting, so the course_price format must take
		// a string placeholder.
		holder.coast.setText(String.format(context.getString(R.string.course_price),item.getMoneyCost()+""));
		// The count gets a fixed Chinese suffix meaning courses, so 3 becomes "3门课程".
		holder.corseNum.setText(item.getCourseNum()+"门课程");
		return convertView;
	}

	/**
	 * Holds a row's child views so each is looked up only once per inflation.
	 */
	public final class ViewHolder {
		public ImageView header;
		public TextView name;
		public TextView coast;
		public TextView corseNum;
		public ImageView rankImg;
		public TextView rankTxt;
	}
}
