/*
 * Shows a two-column, paged grid of courses that can be filtered by name and by category, and
 * opens a course's detail screen when a cell is tapped. Each search, refresh or filter change
 * resets page to 0 and sends a CourseQueryRequest through sendNetRequest. The reply comes back in
 * onSuccess, which replaces the list on page 0 and appends to it otherwise. Scrolling to the
 * bottom asks for the next page, with the footer view standing as a busy flag. Categories are
 * fetched once, on the first filter tap, and fill the grid inside the filter panel.
 */
package com.telsatra.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.telsatra.client.R;
import com.telsatra.client.adapter.CourseShowRecyclerViewAdapter;
import com.telsatra.client.adapter.CourseTypeAdapter;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.http.message.CourseQueryRequest;
import com.telsatra.client.http.message.CourseQueryResponse;
import com.telsatra.client.http.message.CourseTypeRequest;
import com.telsatra.client.http.message.CourseTypeResponse;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.view.recyclerview.layoutmanager.ABaseGridLayoutManager;
import com.telsatra.client.view.recyclerview.listener.OnRecyclerViewScrollLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课，分类课程的查询
 */
public class CourseChooseActivity extends BaseActivity {

	/**
	 * The action ids tag each request so onSuccess can tell a course reply from a category reply.
	 */
	private static final int COURSE_SEARCH = 1;//课程查询
	private static final int COURSE_TYPE = 2;//课程分类
	/**
	 * Sent as text, like the page number, so each request asks for at most ten courses.
	 */
	private static final String rows = "10";//每页查询条数
	public static final String TYPEID = "typeId";
	
	
	@ViewInject(R.id.course_choose_et_search)
	private EditText eTSearch;//课程名称查询
	@ViewInject(R.id.course_choose_lv_content)
	private RecyclerView recyclerView;//课程列表
	@ViewInject(R.id.course_choose_ll_filter)
	private LinearLayout ll_filter;//类别选择
	@ViewInject(R.id.course_choose_tv_showall)
	private TextView showall;//查看所有课程
	@ViewInject(R.id.course_choose_gv_filter)
	private GridView gv_filter;
	@ViewInject(R.id.swipe_layout)
	private SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.course_choose_nodata)
	private TextView nodata;//无数据显示
	
	private CourseShowRecyclerViewAdapter mAdapter;
	private CourseTypeAdapter typeAdapter;
	/**
	 * Category filter for the query, first taken from the launching Intent; it stays null when no
	 * extra was passed, and null is sent as is.
	 */
	private String typeId;
	/**
	 * Number of pages received for the current query, which is also the page asked for next: 0 for
	 * the first load, then 1, 2 and so on.
	 */
	private int page = 0;
	private String courseName;
	private ArrayList<Course> courseShowList = new ArrayList<>();
	private List<CourseTypeResponse.CourseType> typeList = new ArrayList<>();//课程分类
	/**
	 * Footer row passed to the adapter; its visibility also decides whether a bottom scroll may
	 * start another load.
	 */
	private View footerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_choose_activity);
		ViewUtils.inject(this);
		
		// Read before loadData so the first request is already filtered by the passed category.
		typeId = getIntent().getStringExtra(TYPEID);
		
		loadData(true);
		initView();
	}
	
	//查询课程列表
	private void loadData(boolean isShowDialog){
		CourseQueryRequest req = new CourseQueryRequest();
		req.setPage(page+"");
		req.setRows(rows);
		req.setCourseName(courseName);
		req.setTypeId(typeId);
		sendNetRequest(req, HeaderRequest.COURSE_SEARCH, COURSE_SEARCH, isShowDialog);
	}
	
	private void initView(){
			
		footerView = LayoutInflater.from(this).inflate(R.layout.recycleview_footer, null, false);
		
		//课程名称搜索
		eTSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Soft keyboards report the search action with a null event, while a hardware
				// Enter key arrives as a key event, so both paths are checked.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// A name search keeps the current typeId, so name and category filters
					// combine.
					courseName = v.getText().toString().trim();
					page = 0;
					loadData(true);
					return true;
				}
				return false;
			}
		});
		
		recyclerView.setHasFixedSize(true);// RecycleView性能优化
		recyclerView.setLayoutManager(getLayoutManager());
		mAdapter = new CourseShowRecyclerViewAdapter(courseShowList, footerView);
		//点击监听器
		mAdapter.setOnRecyclerViewListener(new CourseShowRecyclerViewAdapter.OnRecyclerViewListener() {
			
			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}
			
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent(CourseChooseActivity.this, CourseDetailActivity.class);
				// The position indexes courseShowList, the same list the adapter was built on.
				intent.putExtra(CourseDetailActivity.courseUUID, courseShowList.get(position).getUuid());
				startActivity(intent);
			}
		});
		
		
		recyclerView.setAdapter(mAdapter);
		
		// 刷新,加载更多
		refreshLayout.setColorSchemeResources(R.color.refresh_purple, R.color.refresh_yellow, R.color.refresh_orange, R.color.refresh_green);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 0;
				// Pull-to-refresh reloads page 0 with the current name and category, without the
				// dialog, since the spinner already shows progress.
				loadData(false);
			}
		});

		typeAdapter = new CourseTypeAdapter(this, typeList);
		gv_filter.setAdapter(typeAdapter);
	}
    
    
    @Override
    public void onSuccess(String response, String url, int actionId) {
    	super.onSuccess(response, url, actionId);
    	CourseQueryResponse res;
    	CourseTypeResponse courseTypeResponse;
    	switch (actionId) {
		case COURSE_SEARCH://课程列表
			res = JsonUtils.fromJson(response, CourseQueryResponse.class);
			// A missing or non-"0000" response keeps the current list and stops the refresh and
			// loading indicators; the no-data label shows only over an empty list.
			if(res == null || !"0000".equals(res.getCode())){
				if(courseShowList.size() <= 0){
					nodata.setVisibility(View.VISIBLE);
				}
				refreshLayout.setRefreshing(false);//设置不刷新
				footerView.setVisibility(View.GONE);
				return;
			}
			
			ll_filter.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			// Page 0 starts a new query, so old results are cleared before the reply is added;
			// later pages are appended.
			if(page==0){
				if(res.getCourseList() != null && res.getCourseList().size()>0){
					nodata.setVisibility(View.GONE);
				}else{
					nodata.setVisibility(View.VISIBLE);
				}
				courseShowList.clear();
				refreshLayout.setRefreshing(false);// 设置不刷新
			}else{
				// An empty later page shows the footer and keeps it shown, which stops further
				// bottom-scroll loads until a page-0 reply hides it again.
				if(res.getCourseList() == null || res.getCourseList().size() <= 0){//添加底部信息为没有更多数据
					footerView.setVisibility(View.VISIBLE);
					mAdapter.setNoMoreData(true);
				}
			}
			
			if(res.getCourseList() != null){
				courseShowList.addAll(res.getCourseList());
			}
			mAdapter.notifyDataSetChanged();
			// Advanced only after a good reply. Example: after the first load page is 1, so the
			// next bottom scroll asks for page 1.
			page ++;
			break;
		case COURSE_TYPE://课程分类
			courseTypeResponse = JsonUtils.fromJson(response, CourseTypeResponse.class);
			if(courseTypeResponse != null && "0000".equals(courseTypeResponse.getCode())){
				// The list is only filled here, and loadFilter asks only while it is empty, so
				// categories are fetched once per screen after a good reply.
				typeList.addAll(courseTypeResponse.getTypeList());
				typeAdapter.notifyDataSetChanged();
				ll_filter.setVisibility(View.VISIBLE);
			}
			
		default:
			break;
		}
    }
    
    
	@OnClick({R.id.course_choose_iv_back, R.id.course_choose_iv_search, R.id.course_choose_iv_filter, R.id.course_choose_ll_filter, R.id.course_choose_tv_showall})
	private void allOnClick(View v){
		switch (v.getId()) {
		case R.id.course_choose_iv_back://返回
			this.finish();
			break;

		case R.id.course_choose_iv_search://课程名称查询
			// Same as the keyboard search: the name is read from the field and the category is
			// kept.
			courseName = eTSearch.getText().toString().trim();
			page = 0;
			loadData(true);
			break;
		case R.id.course_choose_iv_filter://打开分类选择	
			loadFilter();
			break;
			
		case R.id.course_choose_ll_filter://关闭分类选择
			ll_filter.setVisibility(View.GONE);
			// Closing the panel drops the category filter, and the list is reloaded without it, so
			// later pages follow the same query.
			typeId = null;
			page = 0;
			loadData(true);
			break;
		case R.id.course_choose_tv_showall://重置课程分类
			// Unlike closing the panel, this keeps the current course name while clearing the
			// category.
			typeId = null;
			page = 0;
			loadData(true);
			ll_filter.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void loadFilter() {
		// While the categories are still missing, a tap on the filter icon sends the request, and
		// onSuccess opens the panel once they arrive.
		if(typeList == null || typeList.size()<=0){
			CourseTypeRequest req = new CourseTypeRequest();
			sendNetRequest(req, HeaderRequest.COURSE_TYPE, COURSE_TYPE);
		}else{
			ll_filter.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 课程分类
	 */
	@OnItemClick(R.id.course_choose_gv_filter)
	private void listViewOnItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.course_choose_gv_filter:
			// The grid adapter was built on typeList, so the tapped position picks that category's
			// uuid.
			typeId = typeList.get(position).getUuid();
			// The name field is read again here, so text typed without pressing search is also
			// applied.
			courseName = eTSearch.getText().toString().trim();
			page = 0;
			loadData(true);
			ll_filter.setVisibility(View.GONE);
			break;
		default:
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
		// Two columns; the span lookup below lets the footer use both.
		ABaseGridLayoutManager layoutManager = new ABaseGridLayoutManager(this, 2);

			layoutManager.setOnRecyclerViewScrollListener(recyclerView, new OnRecyclerViewScrollLocationListener() {

				@Override
				public void onTopWhenScrollIdle(RecyclerView recyclerView) {
					Log.d("====", "onTopWhenScrollIdle...");
				}

				@Override
				public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
					Log.d("====", "onBottomWhenScrollIdle...");
					// More pages are requested only while the list size is even. With 10 or 20
					// courses shown the next page loads; with 15 it does not. The footer is shown
					// while the request runs, and once a page came back empty; then nothing more
					// is asked for.
					if(courseShowList.size()%2 != 1 && footerView.getVisibility() != View.VISIBLE){
						// Reuses the current page, name and category, so this asks for the next
						// page of the same query.
						loadData(false);
						// Marks a load in flight, so repeated idle-at-bottom events do not send
						// duplicate requests.
						footerView.setVisibility(View.VISIBLE);
					}
				}
			});
		// LayoutManager自带功能（合并单元格，设置每个item占几个空间）
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The adapter's item after the last course is the footer, so it spans both
				// columns, while each course cell takes one.
				return position == courseShowList.size() ? 2 : 1;
			}
		});
		return layoutManager;
	}
}
