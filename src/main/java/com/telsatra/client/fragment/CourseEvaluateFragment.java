/*
 * Shows a course's comments in a pull-to-refresh list that can also load further pages. Each
 * request asks for page `page` of `rows` comments for the course id taken from the arguments. A
 * successful answer for page 0 replaces the list, a later page is appended, and page then advances
 * by one. Pull-to-refresh resets page to 0 first, while loading more reuses the current page.
 */
package com.telsatra.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.adapter.CommentAdapter;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.CommentRequest;
import com.telsatra.client.http.message.CommentResponse;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评价列表
 */
public class CourseEvaluateFragment extends BaseFragment {

	/**
	 * 评价列表
	 */
	private static final int EVALUATE_REQUEST = 0;
	/**
	 * 评价提交
	 */
	private static final int EVALUATE_SUBMIT_REQUEST = 1;

	/**
	 * Read from the "COURSEID" argument, so onCreateView needs the arguments to be set.
	 */
	private String courseId;

	@ViewInject(R.id.swipe_layout)
	private RefreshLayout myRefreshListView;
	private View mListViewFooter;
	@ViewInject(R.id.comment_listview)
	// 评论内容
	private ListView mCommentListView;

	private CommentAdapter mAdapter;

	private View layoutView;

	/**
	 * Index of the next page to fetch; only a successful response advances it.
	 */
	private int page;
	private int rows = 20;

	List<CommentResponse.Evalueate> evalList = new ArrayList<CommentResponse.Evalueate>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.comment_layout, container, false);
		// Inflated without a parent because init adds it to the list as a footer.
		mListViewFooter = inflater.inflate(R.layout.listview_footer, null, false);
		courseId = getArguments().getString("COURSEID");
		ViewUtils.inject(this, layoutView);
		init();
		page = 0;
		loadData(true);
		return layoutView;
	}

	private void init() {
		// 设置刷新颜色
		myRefreshListView.setColorSchemeResources(R.color.refresh_purple,
				R.color.refresh_yellow, R.color.refresh_orange,
				R.color.refresh_green);
		ImageLoader imageLoader = ImageLoader.getInstance();
		mAdapter = new CommentAdapter(getActivity(), evalList, imageLoader);

		// On older Android versions addFooterView must come before setAdapter, so this order is
		// kept.
		mCommentListView.addFooterView(mListViewFooter);
		mCommentListView.setAdapter(mAdapter);

		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 0;
				loadData(false);
			}
		});

		// rows is handed to the load listener together with the callback.
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				loadData(false);
			}
		}, rows);
	}

	private void loadData(boolean isShowloading) {
		CommentRequest req = new CommentRequest();
		req.setCourseId(courseId);
		req.setPage(page);
		req.setRows(rows);
		sendNetRequest(req, HeaderRequest.COURSE_COMMENT, EVALUATE_REQUEST, isShowloading);
	}

	@Override
	public void onSuccess(String content, String url, int actionId) {
		switch (actionId) {
		case EVALUATE_REQUEST: {
			CommentResponse res = JsonUtils.fromJson(content, CommentResponse.class);
			// A missing or non-"0000" response stops both indicators, so the list can be refreshed
			// or loaded again.
			if (res == null || !"0000".equals(res.getCode())) {
				myRefreshListView.setRefreshing(false);
				myRefreshListView.setLoading(false);
			}
			if (res != null) {
				if ("0000".equals(res.getCode())) {
					// Page 0 means a first load or a refresh, so the old comments are dropped;
					// after two pages of 20, a refresh leaves only the new 20.
					if (page == 0) {
						evalList.clear();
						evalList.addAll(res.getEvalList());
						myRefreshListView.setRefreshing(false);
					} else {
						evalList.addAll(res.getEvalList());
						myRefreshListView.setLoading(false);
					}
					// The adapter already holds evalList, so the list keeps the user's place.
					mAdapter.notifyDataSetChanged();
					++page;
				}
			}
		}
			break;
		}
		// super.onSuccess runs after the list is updated, for every actionId.
		super.onSuccess(content, url, actionId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 9999 reloads without resetting page, so it fetches the next page and appends it
		// rather than starting over.
		case 9999:
			loadData(true);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
