/*
 * Builds the advert pages of a ViewPager with one full-size ImageView per Advert. Pages are
 * created on demand in instantiateItem and removed in destroyItem. The object handed to the pager
 * is the ImageView itself, which is why isViewFromObject compares by identity. Each page loads its
 * picture through the supplied ImageLoader. Tapping it opens a browse page or a course detail
 * page, depending on the advert's type. The adapter saves and restores no state.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telsatra.client.activity.BrowseDetailActivity;
import com.telsatra.client.activity.CourseDetailActivity;
import com.telsatra.client.http.message.HomePageResponse.Advert;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

/**
 * 首界面viewpager广告位适配器
 */
public class HomeViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<Advert> advList;
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener;
	private DisplayImageOptions options;

	public HomeViewPagerAdapter(Context context, List<Advert> advList,
			ImageLoader imageLoader) {
		this.advList = advList;
		this.animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
		this.options = UniversalimageloaderCommon.optionsForCommonBitmap;
		this.imageLoader = imageLoader;
		this.mContext = context;
	}

	/**
	 * The object passed back is the ImageView that instantiateItem added, so it can be removed
	 * directly.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return advList.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// Each call creates a new ImageView; page views are not pooled.
		ImageView img = new ImageView(mContext);
		final ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		img.setLayoutParams(param);
		Advert adv = advList.get(position);
		// The Advert is kept as the view's tag, but the click handler reads the list again at
		// click time.
		img.setTag(adv);
		// Type "0" opens BrowseDetailActivity with content as the web URL and the description as
		// the title. Any other type, including null, opens CourseDetailActivity with content as
		// the course UUID.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//判断类型，进入不同页面
				if("0".equals(advList.get(position).getType())){
					//跳转到浏览页
					Intent intent = new Intent(mContext,BrowseDetailActivity.class);
					intent.putExtra("webUrl",advList.get(position).getContent());
					intent.putExtra("title",advList.get(position).getDescrption());
					mContext.startActivity(intent);
				}else{
					//跳转到课程详情页
					Intent intent = new Intent(mContext,CourseDetailActivity.class);
					intent.putExtra(CourseDetailActivity.courseUUID,advList.get(position).getContent());
					mContext.startActivity(intent);
				}
			}
		});
		imageLoader
				.displayImage(adv.getImgUrl(), img, options, animateFirstListener);
		((ViewPager) container).addView(img);
		return img;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null gives the pager no adapter state to keep, which matches the empty
		// restoreState.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
