/*
 * Lists the signed-in user's courses in a two-column RecyclerView, loaded ten per page through the
 * shared BaseFragment request flow. A user who is not signed in is sent to login first, and
 * onActivityResult loads page 0 once login succeeds. Pull-to-refresh restarts at page 0, and
 * reaching the bottom while idle asks for the next page. The page counter and the footer's
 * visibility together decide when another request is allowed, and onSuccess is the only place that
 * advances page.
 */
package com.telsatra.client.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatra.client.R;
import com.telsatra.client.activity.BaseActivity;
import com.telsatra.client.activity.CourseDetailActivity;
import com.telsatra.client.activity.LoginActivity;
import com.telsatra.client.adapter.CourseShowRecyclerViewAdapter;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.http.message.MyCourseRequest;
import com.telsatra.client.http.message.MyCourseResponse;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.view.recyclerview.layoutmanager.ABaseGridLayoutManager;
import com.telsatra.client.view.recyclerview.listener.OnRecyclerViewScrollLocationListener;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends BaseFragment {
	
	@ViewInject(R.id.my_course_rlv)
	private RecyclerView myCourseRecyclerView ;
	
	@ViewInject(R.id.swipe_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	
	@ViewInject(R.id.my_course_nodata)
    private TextView nodata;
	
	/**
	 * MYCOURSE_REQUEST tags the network request; MY_REQUEST_CODE tags the login activity result.
	 */
	private static final int MYCOURSE_REQUEST=0;
	public static final int MY_REQUEST_CODE =0;
	private CourseShowRecyclerViewAdapter mAdapter;
	/**
	 * Index of the next page to ask for; it is reset to 0 before a fresh load and advanced once
	 * per successful response.
	 */
	private int page;
	private int rows = 10;
    /**
     * Shared with the adapter, which reads this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<Course> contentData = new ArrayList<Course>();
    
    private View footerView;
    
    BaseActivity activity ;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_course_layout, container, false);
		ViewUtils.inject(this, rootView);
		// The host must be a BaseActivity, since login status is read from it here and again in
		// onActivityResult.
		activity = (BaseActivity)getActivity();
		
		TextView title=(TextView) activity.findViewById(R.id.home_title);
		title.setText(getString(R.string.my_course_txt));
		ImageView search=(ImageView) activity.findViewById(R.id.icon_search);
		search.setVisibility(View.GONE);
		
		// Without login, no data request is sent; the login result decides whether to load.
		if(!activity.getLoginStatus()){
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), MY_REQUEST_CODE);
		}else{
			page = 0;
			loadData(true);
		}
		
		initView();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@SuppressLint("InflateParams")
	private void initView(){
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.recycleview_footer, null, false);
		
		myCourseRecyclerView.setHasFixedSize(true);
		myCourseRecyclerView.setLayoutManager(getLayoutManager());
		 // The adapter receives the footer view, which onSuccess and the bottom-scroll handler
		 // show or hide to mean loading or end of data.
		 mAdapter = new CourseShowRecyclerViewAdapter(contentData,footerView);
		 mAdapter.setOnRecyclerViewListener(new CourseShowRecyclerViewAdapter.OnRecyclerViewListener() {

		  	   @Override
		  	   public boolean onItemLongClick(int position) {
		  	    return false;
		  	   }

		  	   @Override
		  	   public void onItemClick(int position) {
		  		Intent intent = new Intent(getActivity(),CourseDetailActivity.class);
				intent.putExtra(CourseDetailActivity.courseUUID, contentData.get(position).getUuid());
				startActivity(intent);
		  	   }
		  	  });
		 myCourseRecyclerView.setAdapter(mAdapter);
		 //设置刷新时动画的颜色，可以设置4个
		 swipeRefreshLayout.setColorSchemeResources(R.color.refresh_purple, R.color.refresh_yellow,
		   R.color.refresh_orange , R.color.refresh_green);
		 // A pull restarts from page 0 without the loading overlay; onSuccess then clears the old
		 // list and stops the spinner.
		 swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		   @Override
		   public void onRefresh() {
			   page = 0;
			   loadData(false);
		   }
		  });
	}
	
	private void loadData(boolean isShowloading) {
		MyCourseRequest request = new MyCourseRequest();
		request.setPage(page);
		request.setRows(rows);
		sendNetRequest(request,HeaderRequest.HOME_MYCOURSE, MYCOURSE_REQUEST, isShowloading);
	}
	
	@Override
	public void onSuccess(String response, String url, int actionId) {
		switch (actionId) {

		case MYCOURSE_REQUEST:
			MyCourseResponse res = (MyCourseResponse) JsonUtils
					.fromJson(response, MyCourseResponse.class);
			// Only a parsed response with code "0000" adds data and advances the page.
			if (res != null && "0000".equals(res.getCode())) {
				
				footerView.setVisibility(View.GONE);
				// Page 0 replaces the list. The no-data notice follows whether this first page has
				// any courses, and the refresh spinner stops.
				if(page == 0) {
					//若返回的课程数据为空值
					if(res.getCourseList()!=null&&res.getCourseList().size()>0){
						nodata.setVisibility(View.GONE);
					}else{
						nodata.setVisibility(View.VISIBLE);
					}
					contentData.clear();
					swipeRefreshLayout.setRefreshing(false);
				} else {
					// A later page that comes back empty marks the end: the footer stays visible
					// and the adapter is told there is no more data, which also stops further
					// bottom-scroll requests.
					if(res.getCourseList()==null||res.getCourseList().size()<=0){
						footerView.setVisibility(View.VISIBLE);
						mAdapter.setNoMoreData(true);
					} 
				}
				// A null course list adds nothing, but the page still advances.
				if(res.getCourseList()!=null){
					contentData.addAll(res.getCourseList());
				}
				mAdapter.notifyDataSetChanged();

				// After page 0 with 10 courses, page becomes 1 and the list holds 10. A following
				// page of 3 leaves 13 and page 2.
				page++;
				
			}else{
				// The notice shows only over an empty list.
				if(contentData.size() <= 0){
					nodata.setVisibility(View.VISIBLE);
				}
				swipeRefreshLayout.setRefreshing(false);
				footerView.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		// A page that did not come back may be asked for again at the bottom.
		footerView.setVisibility(View.GONE);
	}

	private ABaseGridLayoutManager getLayoutManager() {
		// Two-column grid manager whose scroll listener fires at the top and bottom once scrolling
		// stops; only the bottom case loads data.
		ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(getActivity(), 2);
		layoutManager.setOnRecyclerViewScrollListener(myCourseRecyclerView, new OnRecyclerViewScrollLocationListener() {
	         @Override
	         public void onTopWhenScrollIdle(RecyclerView recyclerView) {
	          Log.d("====", "onTopWhenScrollIdle...");
	         }

	         @Override
	         public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
	          Log.d("====", "onBottomWhenScrollIdle...");
	          // Full pages add 10 items, so an odd total can only follow a short page. In that
	          // case the end is reached and no further request is made. Nor is one while the
	          // footer shows, as it does while a page loads and once a page came back empty.
	          if(contentData.size() % 2 == 1 || footerView.getVisibility() == View.VISIBLE) {
	        	  return;
	          }
	          loadData(false);
	          // The footer is shown right after the request is sent, so repeated bottom events are
	          // ignored until onSuccess or onError hides it.
	          footerView.setVisibility(View.VISIBLE);
	         }
	        });
		// The position one past the last course is the footer row, and it spans both columns; with
		// 10 courses, position 10 is full width.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == contentData.size() ? 2 : 1;
            }
        });
		return layoutManager;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login returns with MY_REQUEST_CODE, and data loads only if the user is now signed in,
		// whatever the result code.
		switch (requestCode) {
		case MY_REQUEST_CODE:
			if(activity.getLoginStatus()){
				page = 0;
				loadData(true);
			}
			break;
		// A RESULT_OK under request code 9999 reloads the list from page 0.
		case 9999:
			if (resultCode == Activity.RESULT_OK) {
				page = 0;
				loadData(true);
			}
			break;
		default:

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
