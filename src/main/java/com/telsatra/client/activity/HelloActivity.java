/*
 * Shows the guide images in a pager whose pages are plain ImageViews built on demand, and only the
 * last page is clickable. Tapping that page or pressing back marks the app as launched before in
 * the shared preferences and returns RESULT_OK.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsatra.client.R;
import com.telsatra.client.utils.Constant;

/**
 * 首次启动的引导页：左右滑动的几张图片，点击最后一张（或按返回键）后记下已不是首次启动，回到欢迎界面
 */
public class HelloActivity extends BaseActivity {

	/**
	 * The array order is the page order; the last entry is the page that finishes the guide.
	 */
	private static final int[] PAGES = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hello_activity);
		ViewPager pager = (ViewPager) findViewById(R.id.hello_vpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(HelloActivity.this);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setImageResource(PAGES[position]);
				// With three images, only position 2 gets the listener; the earlier pages can only
				// be swiped.
				if (position == PAGES.length - 1) {
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							enter();
						}
					});
				}
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The pager calls this for pages it drops, so the view must leave the container or
				// a recreated page would be added twice.
				container.removeView((View) object);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back does not simply close the screen; it also records the guide as seen.
		enter();
	}

	/** 以后启动不再显示引导页 */
	private void enter() {
		sp_Info.edit().putBoolean(Constant.USER_NOTFIRST, true).commit();
		setResult(RESULT_OK);
		finish();
	}
}
