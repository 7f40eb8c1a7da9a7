/*
 * Builds the course discovery screen: a rotating advert pager and a grid of course-type tiles sit
 * in a header view above a grid of courses. onCreateView inflates both layouts, sets up views and
 * the course adapter, then sends one home-page request. onSuccess fills the three shared lists
 * from the response and builds the header, after which setAdv and blockShow work only from those
 * lists. Taps open course details or the course chooser, filtered by type when a tile is tapped.
 */
package com.telsatra.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telsatra.client.R;
import com.telsatra.client.activity.CourseChooseActivity;
import com.telsatra.client.activity.CourseDetailActivity;
import com.telsatra.client.adapter.HomeViewPagerAdapter;
import com.telsatra.client.adapter.InfinitePagerAdapter;
import com.telsatra.client.adapter.MyCourseAdapter;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.HomePageRequest;
import com.telsatra.client.http.message.HomePageResponse;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.UniversalimageloaderCommon;
import com.telsatra.client.view.AutoScrollViewPager;
import com.telsatra.client.view.GridViewWithHeaderAndFooter;
import com.telsatra.client.view.recyclerview.layoutmanager.ABaseGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindCourseFragment extends BaseFragment {

	
	/**
	 * Action id passed to sendNetRequest and matched in onSuccess to recognise the home-page
	 * response.
	 */
	private final static int FIND_REQUEST=0;
	private DisplayImageOptions options;
	private View mLayoutView;

	private View mTopView;
	private List<HomePageResponse.Advert> mAdvList;
	private List<HomePageResponse.Course> mHomeList;
	private List<HomePageResponse.CourseType> mBlockList;
	private HomeViewPagerAdapter homeViewPagerAdapter;
	

	private MyCourseAdapter mHomeAdapter;
	private ImageLoadingListener animateFirstListener;
	/**
	 * Last pager position reported by onPageSelected; it is a raw pager position, not an index
	 * into mAdvList.
	 */
	private int currentItem=0;
	//广告view
	private AutoScrollViewPager adv_view_pager;
	private FrameLayout mFLAdv;
	private LinearLayout linearDot;
	private LinearLayout linearGrid;
	private TextView mOrganTitle;
	private TextView mAdvTitle;
	@ViewInject(R.id.more_txt)
	TextView mMore;
	@ViewInject(R.id.home_listview)
    GridViewWithHeaderAndFooter mHomeListview;
	/**
	 * Screen size in pixels, read once in onCreateView; blockShow uses the width to size each type
	 * tile.
	 */
	private int mScreenWidth;
	private int mScreenHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity's shared title bar is changed here, so this screen clears the title
		// and shows the search icon that other screens may hide.
		super.onCreateView(inflater, container, savedInstanceState);
		mLayoutView = inflater.inflate(R.layout.fragment_find_course_layout, container, false);
		mTopView = inflater.inflate(R.layout.find_course_top_layout, container,false);
		TextView title = (TextView) getActivity().findViewById(R.id.home_title);
		title.setText("");
		ImageView search=(ImageView) getActivity().findViewById(R.id.icon_search);
		search.setVisibility(View.VISIBLE);
		// The top view is later added as a header of the course grid, so it needs AbsListView
		// layout params.
		AbsListView.LayoutParams LP = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT);
		mTopView.setLayoutParams(LP);
		// Injecting into both inflated views lets @ViewInject and @OnClick fields resolve whether
		// their ids live in the main layout or in the header.
		ViewUtils.inject(this, mLayoutView);
		ViewUtils.inject(this, mTopView);
		mAdvList=new ArrayList<>();
		mHomeList=new ArrayList<>();
		mBlockList=new ArrayList<>();
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
	    mScreenWidth = metric.widthPixels;
	    mScreenHeight = metric.heightPixels;
		// Views and the adapter must exist before the request is sent, because onSuccess writes
		// straight into them.
		initView();
		init();
		requestInfo(true);
		return mLayoutView;
	}
	
	private void initView(){
		mFLAdv=(FrameLayout) mTopView.findViewById(R.id.fl_adv);
		linearDot=(LinearLayout) mTopView.findViewById(R.id.linearDot);
		linearGrid=(LinearLayout) mTopView.findViewById(R.id.block_linear);
		adv_view_pager=(AutoScrollViewPager) mTopView.findViewById(R.id.adv_view_pager);
		mAdvTitle=(TextView) mTopView.findViewById(R.id.adv_title);
		mOrganTitle=(TextView) mTopView.findViewById(R.id.adv_organ);
	}
	
	private void init() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The adapter holds the same mHomeList instance that onSuccess clears and refills, so no
		// new adapter is needed per response.
		mHomeAdapter =new MyCourseAdapter(getActivity(), mHomeList, imageLoader);
		mHomeListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// Guards against taps while the list is still empty; the course at the tapped
				// position supplies the uuid for the detail screen.
				if(null != mHomeList && mHomeList.size() > 0){
					Intent intent = new Intent(getActivity(),CourseDetailActivity.class);
					intent.putExtra(CourseDetailActivity.courseUUID, mHomeList.get(position).getUuid());
					startActivity(intent);
				}
			}
			
		});
	}
	
	/**
	 * Registered only for more_txt; it opens the course chooser with no type filter.
	 */
	@OnClick(R.id.more_txt)
	private void btnClick(View v) {
		switch (v.getId()) {

		case R.id.more_txt:
			startActivity(new Intent(getActivity(), CourseChooseActivity.class));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Lays the course types out as rows of four tiles inside linearGrid, hiding the whole block
	 * when there are no types. Old rows are removed first, so calling it again replaces the grid
	 * instead of appending.
	 */
	private void blockShow(){
		if(null!=mBlockList&&mBlockList.size()>0){
			linearGrid.setVisibility(View.VISIBLE);
		}else{
			linearGrid.setVisibility(View.GONE);
			return;
		}
		
		// Rows needed, rounded up: 6 types give 6 / 4 = 1 with remainder 2, so 2 rows.
		int lineNum;
		if (mBlockList.size()%4 == 0){
            lineNum = mBlockList.size()/4;
        }else{
            lineNum = mBlockList.size()/4 + 1;
        }
		linearGrid.removeAllViews();
        for(int i = 0;i<lineNum;i++){
            LinearLayout linear =new LinearLayout(getActivity());
            linear.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linear.setLayoutParams(param0);

            int total;
            // Every row but the last ends at a multiple of four; the last ends at the list size.
            // With 6 types, row 0 covers indexes 0 to 3 and row 1 covers 4 and 5.
            if (i != lineNum - 1){
                total = (i+1)*4;
            }else{
                total = mBlockList.size();
            }

            linear.removeAllViews();
            //每行4个
            for (int j = i*4; j < total; j++) {
            	final HomePageResponse.CourseType item=mBlockList.get(j);
    			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.block_item,null);

                // Zero width with weight 1 splits a row evenly among its tiles, so a short last
                // row has wider tiles. The height is a third of the screen width, for example 360
                // px on a 1080 px screen.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        			0, mScreenWidth/3);
    			param.leftMargin=15;
                param.weight=1;
    	        itemView.setLayoutParams(param);
    			TextView title=(TextView) itemView.findViewById(R.id.block_item_txt);
    			ImageView img=(ImageView) itemView.findViewById(R.id.bolck_item_img);
    			title.setText(item.getName());
    			// The listener and options are stored in fields and reassigned for every tile;
    			// each tile loads its image through the shared ImageLoader.
    			animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
				options=UniversalimageloaderCommon.optionsForCommonBitmap;
    			ImageLoader loader=ImageLoader.getInstance();
    			loader.displayImage(item.getImgUrl(), img, options, animateFirstListener);
    			// item is final so the click handler captures this tile's type and passes its uuid
    			// as the chooser's type filter.
    			itemView.setOnClickListener(new View.OnClickListener() {

    				@Override
    				public void onClick(View v) {
    					
    					Intent intent =new Intent(getActivity(),CourseChooseActivity.class);
    					intent.putExtra(CourseChooseActivity.TYPEID, item.getUuid());
    					startActivity(intent);
    				}
    			});
                linear.addView(itemView);
    		}
		    linearGrid.addView(linear);
        }
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Asks for the whole home page; isShowloading is passed through to BaseFragment to choose
	 * whether a loading indicator shows.
	 */
	private void requestInfo(boolean isShowloading){
		HomePageRequest request=new HomePageRequest();
		sendNetRequest(request, HeaderRequest.HOME_FINDCOURSE, FIND_REQUEST, isShowloading);
	}
	
	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		switch (actionId) {

		case FIND_REQUEST:
			HomePageResponse res = JsonUtils.fromJson(response, HomePageResponse.class);
			// Only a parsed response whose code is "0000" changes the screen; any other result
			// leaves the lists and views as they were.
			if (res!=null&& "0000".equals(res.getCode())) {
				// Lists are cleared and refilled in place, because the adapters built in init and
				// setAdv keep references to these exact instances.
				mAdvList.clear();
				mHomeList.clear();
				mBlockList.clear();
				mAdvList.addAll(res.getAdList());
				mHomeList.addAll(res.getCourseList());
				mBlockList.addAll(res.getTypeList());
				// The pager is set up only when there are adverts, so setAdv never builds an empty
				// dot row.
				if(mAdvList!=null&&mAdvList.size()>0){
					setAdv();
				}
				blockShow();
				// The header holds the pager and type grid; it is added as not selectable, then
				// the course adapter is attached.
				mHomeListview.addHeaderView(mTopView, null, false);
				mHomeListview.setAdapter(mHomeAdapter);
			}
			break;
		}
		// The base class sees every response after the case above, including unrecognised action
		// ids.
		super.onSuccess(response, headers, url, actionId);
	}
	
	/**
	 * Two-column grid manager where position 0 spans both columns and every later position takes
	 * one.
	 */
	private ABaseGridLayoutManager getLayoutManager() {
        ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        return layoutManager;
    }
	
	
	/**
	 * Rebuilds the advert pager and its indicator dots from mAdvList; it assumes the list is
	 * non-empty, which onSuccess checks first.
	 */
	private void setAdv(){
		linearDot.removeAllViews();
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		// The listener is attached before the start position is set, so dots and title follow
		// every later page change.
		adv_view_pager.setOnPageChangeListener(new MyPageChangeListener());
		homeViewPagerAdapter=new HomeViewPagerAdapter(getActivity(), mAdvList, imageLoader);
		adv_view_pager.setInterval(4000);
        adv_view_pager.startAutoScroll();
		// The advert adapter is wrapped in InfinitePagerAdapter, and auto-scroll advances it every
		// 4000 ms.
		adv_view_pager.setAdapter(new InfinitePagerAdapter(homeViewPagerAdapter));
		for (int i = 0; i < mAdvList.size(); i++) {
			ImageView iv = new ImageView(getActivity());
			// One 10 x 10 px dot per advert, 10 px apart. The first dot starts highlighted and the
			// title shows the first advert, matching the start page.
			if (i == 0) {
				iv.setBackgroundResource(R.drawable.shape_blue_dot); // 选中高亮
			} else {
				iv.setBackgroundResource(R.drawable.shape_gray_dot);
			}
			mAdvTitle.setText(mAdvList.get(0).getDescrption());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.leftMargin = 10;
			iv.setLayoutParams(params);
			linearDot.addView(iv);
		}
		// Starts at a multiple of the advert count: with 3 adverts, position 300, and 300 % 3 = 0,
		// the first advert.
		adv_view_pager.setCurrentItem(mAdvList.size()*100);
		homeViewPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Keeps the dots and title in step with the pager. Only page selection is handled; the other
	 * two callbacks do nothing.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (mAdvList == null || mAdvList.size() == 0) {
				return;
			}
			// Maps a pager position to an advert index: position 301 with 3 adverts gives 301 % 3
			// = 1, so the second dot turns blue and the second description shows.
			int location=position%(mAdvList.size());
			// 设置底部小点选中状态
			for (int i = 0; i < linearDot.getChildCount(); i++) {
				View view = linearDot.getChildAt(i);
				if (i == location) {
					view.setBackgroundResource(R.drawable.shape_blue_dot);
				} else {
					view.setBackgroundResource(R.drawable.shape_gray_dot);
				}
			}
			mAdvTitle.setText(mAdvList.get(location).getDescrption());
			currentItem = position;
		}
	}
	
	/**
	 * These lifecycle overrides only delegate to BaseFragment and keep no state of their own.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
