/*
 * Shows one coach's profile above a two-column grid of that coach's courses, loaded page by page
 * from the server. The Teacher passed in the intent supplies the uuid for every request. loadData
 * sends page and rows, and onSuccess fills the header views, replaces the list on page 0 or
 * appends to it otherwise. A swipe refresh resets page to 0, and an idle scroll to the bottom asks
 * for the next page and shows the footer view. The adapter puts the top view at position 0 and the
 * footer after the last course, and both the click handler and the span lookup allow for this.
 */
package com.telsatra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.adapter.CourseCoachAdapter;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.http.message.ExpertRequest;
import com.telsatra.client.http.message.ExpertResponse;
import com.telsatra.client.http.message.coursedeail.Teacher;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.UniversalimageloaderCommon;
import com.telsatra.client.view.recyclerview.layoutmanager.ABaseGridLayoutManager;
import com.telsatra.client.view.recyclerview.listener.OnRecyclerViewScrollLocationListener;

import java.util.ArrayList;
import java.util.List;

public class CoachDetailActivity extends BaseActivity {
	/**
	 * Intent extra key under which the caller puts the Parcelable Teacher; onCreate reads it and
	 * loadData needs it, since each request uses its uuid.
	 */
	public static final String TEACHERINFO="TEACHERINFO";
	@ViewInject(R.id.coach_header)
	ImageView mCoachHeader;
	@ViewInject(R.id.coach_detail)
	TextView mCoachDetail;
	@ViewInject(R.id.coach_organ)
	TextView mCoachOrgan;
	@ViewInject(R.id.coach_name)
	TextView mCoachName;
	@ViewInject(R.id.coach_detail_recycleview)
	private RecyclerView mRecycleview;
	@ViewInject(R.id.swipe_layout)
	private SwipeRefreshLayout myRefreshListView;
	// 内容布局
	private CourseCoachAdapter mAdapter;
	/**
	 * Action id passed to sendNetRequest and matched in onSuccess to recognise the course-list
	 * reply.
	 */
	private static final int COACH_REQUEST = 0;
	private Teacher teacher;
	private List<Course> mCourseList;
	/**
	 * Zero-based index of the next page to request; 0 also tells onSuccess to replace the list
	 * rather than append to it.
	 */
	private int page = 0;
	private int rows = 10;
	/**
	 * Header inflated from its own layout and handed to the adapter, so it scrolls with the grid
	 * as position 0.
	 */
	private View mTopView;
	private View mListViewFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_detai_layout);
		teacher = getIntent().getParcelableExtra(TEACHERINFO);
		LayoutInflater inflater  =  (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTopView =      inflater.inflate(R.layout.coach_detail_top_layout, null);
		mListViewFooter = inflater.inflate(R.layout.recycleview_footer, null, false);
		ViewUtils.inject(this);
		// The second inject looks the @ViewInject ids up inside mTopView, binding the fields whose
		// views sit in the header layout, so mTopView must be inflated before this call.
		ViewUtils.inject(this,mTopView);
		
		updateHeadTitle(getString(R.string.coach_detail_txt), true);
		mCourseList = new ArrayList<Course>();
		myRefreshListView.setColorSchemeResources(R.color.refresh_purple, R.color.refresh_yellow, R.color.refresh_orange,
				R.color.refresh_green);
		mRecycleview.setHasFixedSize(true);
		mRecycleview.setLayoutManager(getLayoutManager());
		// The adapter shares mCourseList, so the clear and addAll calls on that list, followed by
		// notifyDataSetChanged, are what update the grid.
		mAdapter = new CourseCoachAdapter(mCourseList,mListViewFooter,mTopView);
		mRecycleview.setAdapter(mAdapter);
		mAdapter.setOnRecyclerViewListener(new CourseCoachAdapter.OnRecyclerViewListener() {

			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}

			@Override
			public void onItemClick(int position) {
				// position 0 is the header view
				Intent intent = new Intent(CoachDetailActivity.this, CourseDetailActivity.class);
				if (mCourseList != null && mCourseList.size() > 0) {
					// Subtracts one for the header at position 0: tapping position 3 opens the
					// course at index 2. With an empty list the activity still starts, only
					// without the uuid extra.
					intent.putExtra(CourseDetailActivity.courseUUID, mCourseList.get(position - 1).getUuid());
				}
				startActivity(intent);
			}
		});

		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Back to the first page so the reply replaces the list; this load passes
				// isShowLoading false, where the load in onCreate passes true.
				page =  0;
				loadData(false);
			}
		});
		page = 0;
		loadData(true);
	}

	private void loadData(boolean isShowLoading) {
		ExpertRequest request = new ExpertRequest();
		request.setExpertId(teacher.getUuid());
		// Page and rows go out as decimal strings, so page 2 with rows 10 becomes "2" and "10".
		request.setPage(page+"");
		request.setRows(rows+"");
		sendNetRequest(request, HeaderRequest.COACH_DETAIL, COACH_REQUEST, isShowLoading);
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		super.onSuccess(response, url, actionId);
		switch (actionId) {
		case COACH_REQUEST:
			ExpertResponse res = JsonUtils.fromJson(response, ExpertResponse.class);
			// Only a parsed reply with code "0000" counts as success; any other reply only stops
			// the refresh spinner on page 0 or hides the footer on later pages.
			if (res != null && "0000".equals(res.getCode())) {
				// The header views are rewritten from every successful reply, not just the first
				// page.
				ImageLoader.getInstance().displayImage(res.getImgUrl(), mCoachHeader, UniversalimageloaderCommon.optionsForCommonBitmap);
				mCoachName.setText(res.getRealName());
				mCoachDetail.setText(res.getDescription());
				mCoachOrgan.setText(res.getOrganization());
				// On page 0 the old courses are dropped so that a refresh replaces the grid
				// instead of appending to it.
				if (page ==0) {
					mCourseList.clear();
					myRefreshListView.setRefreshing(false);
				}
				mListViewFooter.setVisibility(View.GONE);
				mCourseList.addAll(res.getCourseList());
				mAdapter.notifyDataSetChanged();
				// Page moves on after every page that came back, so a further request asks for the next.
				page++;
			} else {
				if (page==0) {
					myRefreshListView.setRefreshing(false);
				}else {
					mListViewFooter.setVisibility(View.GONE);
				}

			}
			break;
		}
	}

	private ABaseGridLayoutManager getLayoutManager() {
		ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 2);
		layoutManager.setOnRecyclerViewScrollListener(mRecycleview, new OnRecyclerViewScrollLocationListener() {
			@Override
			public void onTopWhenScrollIdle(RecyclerView recyclerView) {
			}

			@Override
			public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
				// Loads more only while the course count is even: with 10 courses the next page is
				// requested, with 9 it is not. An empty list counts as even and also loads.
				if (mCourseList.size()%2 !=1) {
					loadData(false);
					mListViewFooter.setVisibility(View.VISIBLE);
				}
			}
		});

		// header and footer span the full width
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Position 0 is the header and mCourseList.size()+1 is the footer, and both take
				// both columns; with 10 courses, positions 1 to 10 are single cells and 11 is the
				// footer.
				if (position ==0||position ==mCourseList.size()+1) {
					return 2;
				}
				return 1;
			}
		});
		return layoutManager;
	}
}
