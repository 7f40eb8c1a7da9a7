/*
 * Shows a course header (name, image, like count, collect and join state) above a paged list of
 * its comments, and lets the user comment, like, collect, buy, share or switch back to the detail
 * tabs. The course id and detail info sit in static fields, filled by the launching constructor or
 * by intent extras in onCreate, and every request reads them. Each request is sent with an action
 * id, and onSuccess routes the reply by that id to update the header, the comment list and the
 * page counter. Login and payment screens return through onActivityResult, which reloads or
 * patches the header state.
 */
package com.telsatra.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.telsatra.client.R;
import com.telsatra.client.adapter.CommentAdapter;
import com.telsatra.client.entity.CourseDetailInfo;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.CollectOperaRequest;
import com.telsatra.client.http.message.CommentRequest;
import com.telsatra.client.http.message.CommentResponse;
import com.telsatra.client.http.message.CommentSubmitRequest;
import com.telsatra.client.http.message.CourseDetailRequest;
import com.telsatra.client.http.message.CourseDetailResponse;
import com.telsatra.client.http.message.CoursePraiseAddRequest;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ShareCommon;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.utils.UniversalimageloaderCommon;
import com.telsatra.client.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommentActivity extends BaseActivity {
	@ViewInject(R.id.course_detail_tv_course_name)
	private TextView courseName;
	@ViewInject(R.id.course_detail_iv_course_img)
	private ImageView courseImg;
	@ViewInject(R.id.course_detail_tv_laud_num)
	private TextView laudNum;
	@ViewInject(R.id.course_detail_tv_organization_name)
	private TextView organizationName;
	@ViewInject(R.id.course_detail_tv_detail)
	private TextView tvDetail;
	@ViewInject(R.id.course_detail_tv_evaluate)
	private TextView tvEvaluate;
	@ViewInject(R.id.course_detail_tv_collect)
	private TextView collect;
	@ViewInject(R.id.course_detail_tv_join)
	private TextView join;
	@ViewInject(R.id.course_detail_tv_mydetail)
	private TextView tvMyDetail;
	@ViewInject(R.id.head_right_iv)
	private ImageView right_iv;
	@ViewInject(R.id.course_detail_pb)
	private ProgressBar pb;
	@ViewInject(R.id.comment_listview)
	private ListView mCommentListView;
	@ViewInject(R.id.comment_content)
	private EditText mCommentEt;
	@ViewInject(R.id.swipe_layout)
	private RefreshLayout myRefreshListView;
	@ViewInject(R.id.comment_nodata)
	private TextView mComNoData;
	@ViewInject(R.id.comment_submit)
	private Button mSubComment;
	@ViewInject(R.id.comment_bottom_linear)
	private LinearLayout mBottom;

	/**
	 * Static, so the value set by the launching constructor survives into the instance Android
	 * creates; every request in this class uses it.
	 */
	private static String courseId;
	/**
	 * initView reads this without a null check, so the constructor or the COURSEID extra must have
	 * set it before onCreate runs; reply handlers write like, collect and buy flags back into it.
	 */
	private static CourseDetailInfo detailInfo;
	private View mTopView;// mCommentListView的头部视图
	private String courseUrl;// 分享url
	private String courseNa;// 课程名称
	private String publishId;

	/**
	 * Advanced only after a successful comment reply; when it is 0 the next reply replaces the
	 * list instead of appending.
	 */
	private int page;// 评论请求页数（从0开始）
	private int rows = 20;// 每页请求的评论数量
	/**
	 * Mirrors the header's collect state: 0 means the next tap collects, 1 means it cancels; set
	 * by showTop and flipped after a successful collect reply.
	 */
	private int isCollect;// 当前是否已收藏

	public static final int PAYSTATECODE = 1;// 支付
	public static final int LOGINSTATECODE = 2;// 登录
	public static final int COLLECTLOGINSTATE = 3;// 收藏
	/**
	 * These action ids share values with the request codes above (1 and 3), but they are matched
	 * only in onSuccess, while the request codes are matched only in onActivityResult.
	 */
	public static final int COURSE_PRAISE = 1;
	public static final int COURSE_COLLECT_REQUEST = 3;
	private static final int EVALUATE_SUBMIT_REQUEST = 4;// 提交评论
	private static final int COURSE_DETAIL = 5;
	private static final int EVALUATE_REQUEST = 0;// 评论请求
	private CommentAdapter mAdapter;
	/**
	 * The adapter holds this same list, so onSuccess edits it in place and then calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	List<CommentResponse.Evalueate> evalList = new ArrayList<CommentResponse.Evalueate>();
	private View mListViewFooter;
	public static final String COURSEINFO = "COURSEINFO";// key

	public CommentActivity() {
	}

	/**
	 * Only stores the course id and info in the static fields and starts the activity from the
	 * given one; the object built here is not the one that is shown.
	 */
	public CommentActivity(Activity activity, String courseId, CourseDetailInfo detailInfo) {
		super();
		CommentActivity.courseId = courseId;
		CommentActivity.detailInfo = detailInfo;
		activity.startActivityForResult(new Intent(activity, CommentActivity.class),
				CourseDetailActivity.COMMENT_RESULTCODE);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		updateHeadTitle("课程详情", true);
		// Entry from intent extras: builds a CourseDetailInfo from COURSEID, ISBUY (default 0) and
		// ORG_NAME, passing 0 or null for the other arguments, and overwrites any static values
		// left from earlier.
		if (getIntent().hasExtra("COURSEID")) {// 套餐详情的全部评论
			courseId = getIntent().getStringExtra("COURSEID");
			detailInfo = new CourseDetailInfo(courseId, getIntent().getIntExtra("ISBUY", 0), 0, 0, 0, null, getIntent().getStringExtra("ORG_NAME"), null, 0, null);
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mTopView = inflater.inflate(R.layout.course_detail_top, null);
		mListViewFooter = inflater.inflate(R.layout.listview_footer, null, false);

		// The second pass binds annotated fields and click handlers whose views live in the
		// inflated header rather than in the content layout.
		ViewUtils.inject(this);
		ViewUtils.inject(this, mTopView);
		mCommentListView.setVerticalScrollBarEnabled(false);
		initView();
		// The first load runs with page still 0 and shows the loading dialog; later refreshes and
		// loads pass false.
		loadData(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful payment updates the join button and tabs locally; either login result
		// reloads the course detail so buy, like and collect flags come from the server; any other
		// code is handed to the share SDK.
		switch (requestCode) {
		case PAYSTATECODE:// 平台购买
			if (resultCode == RESULT_OK) {
				join.setText("已加入");
				changeTextView(join, 0, R.color.blue_text);
				join.setOnClickListener(null);
				tvMyDetail.setVisibility(View.VISIBLE);
				mBottom.setVisibility(View.VISIBLE);
				if (detailInfo != null) {
					detailInfo.setIsBuy(1);
				}
			}
			break;
		case LOGINSTATECODE:
			loadCourseData();
			break;
		case COLLECTLOGINSTATE:
			loadCourseData();
			break;
		default:
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
			break;

		}

	}

	/**
	 * 更新课程信息
	 */
	private void loadCourseData() {
		// The reply arrives in onSuccess under COURSE_DETAIL, which copies the new flags into
		// detailInfo and redraws the header.
		CourseDetailRequest req = new CourseDetailRequest();
		req.setUuid(courseId);
		req.setDeviceId(getOnlyId());
		sendNetRequest(req, HeaderRequest.COURSE_DETAIL, COURSE_DETAIL);

	}

	@OnClick({ R.id.course_detail_tv_detail, R.id.course_detail_tv_evaluate, R.id.mune,
			R.id.course_detail_tv_laud_num, R.id.course_detail_tv_join,
			R.id.course_detail_tv_organization_name, R.id.course_detail_tv_mydetail,
			R.id.course_detail_iv_course_img, R.id.course_detail_tv_collect, R.id.comment_submit })
	private void allOnClick(View v) {
		Intent intent = new Intent();
		Bundle bundle;
		switch (v.getId()) {
		case R.id.comment_submit:
			submitComment();
			break;
		case R.id.course_detail_tv_organization_name:
			bundle = new Bundle();
			bundle.putString(OrganDetailActivity.PUBLISHID, publishId);
			launchActivity(OrganDetailActivity.class, bundle);
			break;
		case R.id.course_detail_tv_collect:
			collectRequest();
			break;
		case R.id.course_detail_tv_laud_num:
			upCourse();
			break;
		case R.id.course_detail_tv_join: // 购买
			buyCounse();
			break;
		case R.id.course_detail_tv_detail:// 返回课程详情界面
			tvDetail.setSelected(true);
			tvEvaluate.setSelected(false);
			tvMyDetail.setSelected(false);
			// Returns RESULT_CANCELED carrying TABTYPE 0; the my-detail tab sends TABTYPE 1, and
			// back press sends RESULT_OK with no extra.
			intent.putExtra(CourseDetailActivity.TABTYPE, 0);
			setResult(RESULT_CANCELED, intent);
			finish();
			overridePendingTransition(0, 0);

			break;
		case R.id.course_detail_tv_mydetail:
			tvMyDetail.setSelected(true);
			tvDetail.setSelected(false);
			tvEvaluate.setSelected(false);
			intent.putExtra(CourseDetailActivity.TABTYPE, 1);
			setResult(RESULT_CANCELED, intent);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.course_detail_tv_evaluate:// 已经在评论界面了，不进行界面操作
			tvDetail.setSelected(false);
			tvEvaluate.setSelected(true);
			tvMyDetail.setSelected(false);

			break;
		case R.id.mune:
			// courseNa and courseUrl come from showTop, which initView has already run before any
			// click can arrive.
			new ShareCommon(CommentActivity.this, "课程分享",
					"我在示例平台发现" + courseNa + "课程不错哦，快来看看吧！",
					"http://www.courses.example/courseDetailShare?courseId=" + courseId, courseUrl, false);
			break;
		default:
			break;
		}

	}

	/**
	 * collection接口
	 */
	private void collectRequest() {
		if (getLoginStatus()) {
			CollectOperaRequest colRequest = new CollectOperaRequest();
			colRequest.setCourseId(courseId);
			// The server is told which way to toggle from isCollect; the local state flips only
			// when the reply succeeds.
			if (isCollect == 0) {
				colRequest.setType("0");// 收藏
			} else {
				colRequest.setType("1");// 取消收藏
			}
			// Re-enabled in the COURSE_COLLECT_REQUEST branch of onSuccess, so repeat taps cannot
			// send a second toggle while one is pending.
			collect.setClickable(false);// 请求结束前禁止点击
			sendNetRequest(colRequest, HeaderRequest.COURSE_COLLECT, COURSE_COLLECT_REQUEST);

		} else {
			// After login, onActivityResult reloads the course detail rather than retrying the
			// collect.
			startActivityForResult(new Intent(CommentActivity.this, LoginActivity.class), COLLECTLOGINSTATE);
		}

	}

	/**
	 * 购买课程
	 */
	private void buyCounse() {
		if (getLoginStatus()) {
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra(PayActivity.ASSOCIATIONID, courseId);
			intent.putExtra(PayActivity.REASONTYPE, PayActivity.BUYCOURSE);
			startActivityForResult(intent, PAYSTATECODE);
		} else {
			startActivityForResult(new Intent(CommentActivity.this, LoginActivity.class), LOGINSTATECODE);
		}
	}

	/**
	 * 点赞
	 */
	private void upCourse() {
		// Sent without a login check; the stored device id from getOnlyId goes with the request.
		CoursePraiseAddRequest req = new CoursePraiseAddRequest();
		req.setCourseId(courseId);
		req.setDeviceId(getOnlyId());
		sendNetRequest(req, HeaderRequest.COURSE_PRAISE, COURSE_PRAISE);
	}

	private void initView() {
		// Shows the my-detail tab and the comment input bar only for a course already bought.
		if (detailInfo.getIsBuy() == 1) {
			tvMyDetail.setVisibility(View.VISIBLE);
			mBottom.setVisibility(View.VISIBLE);
		}
		right_iv.setImageResource(R.drawable.icon_shape);
		tvEvaluate.setSelected(true);
		myRefreshListView.setColorSchemeResources(R.color.refresh_purple, R.color.refresh_yellow, R.color.refresh_orange,
				R.color.refresh_green);
		// 设置加载数据
		ImageLoader imageLoader = ImageLoader.getInstance();
		mAdapter = new CommentAdapter(this, evalList, imageLoader);
		// Added as a non-selectable header, so it takes list position 0 and the comments start
		// after it.
		mCommentListView.addHeaderView(mTopView, null, false);
		mCommentListView.addFooterView(mListViewFooter);
		mCommentListView.setAdapter(mAdapter);
		// 刷新
		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 0 makes the reply clear the list and stop the refresh spinner
				// instead of the load indicator.
				page = 0;
				loadData(false);
			}
		});
		// 加载
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// Continues from the current page, so each load asks for the next block of rows;
				// rows is also handed to RefreshLayout with this listener.
				loadData(false);
			}
		}, rows);
		showTop(detailInfo);
	}

	/**
	 * 显示详情头部
	 */
	private void showTop(CourseDetailInfo info) {
		// The share and the organisation link use the course shown here.
		courseNa = info.getCourseName();
		courseUrl = info.getImgUrl();
		publishId = info.getPublisherId();
		ImageLoader.getInstance().displayImage(info.getImgUrl(), courseImg, UniversalimageloaderCommon.optionsForCommonBitmap,
				new UniversalimageloaderCommon.MyImageLoadingListener(pb));
		organizationName.setText(info.getPublisher());
		courseName.setText(info.getCourseName());
		laudNum.setText(info.getUpTimes() + "");
		// A course already liked gets its click listener removed so it cannot be liked twice from
		// here.
		if (info.getIsUp() == 1) {
			laudNum.setOnClickListener(null);
			changeTextView(laudNum, R.drawable.icon_laud_select, R.color.blue_text);
		} else {
			laudNum.setTextColor(getResources().getColor(R.color.gray_text5));
		}
		if (info.getIsCollection() == 0) {
			// 此时将收藏，isCollect=0
			isCollect = 0;
			changeTextView(collect, R.drawable.collect_nor, R.color.gray_text5);
		} else {
			// 此时取消收藏，isCollect=1
			isCollect = 1;
			changeTextView(collect, R.drawable.collect_pre, R.color.blue_text);
		}
		// Buying removes the join listener and shows the my-detail tab; otherwise that tab is
		// hidden.
		if (info.getIsBuy() == 1) {
			join.setText("已加入");
			changeTextView(join, 0, R.color.blue_text);
			join.setOnClickListener(null);
			tvMyDetail.setVisibility(View.VISIBLE);
		} else {
			tvMyDetail.setVisibility(View.GONE);
		}

	}

	/**
	 * 提交评论
	 */
	private void submitComment() {
		CommentSubmitRequest submitRequest = new CommentSubmitRequest();
		submitRequest.setCourseId(courseId);
		// Comments are always sent with score 0; the text is checked only after trimming, so
		// whitespace-only input shows the empty-comment toast.
		submitRequest.setScore(0);// 分数为0
		if (TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
			ToastUtil.showShort(this, getString(R.string.comment_error_empty));
		} else {
			// Stays unclickable until the EVALUATE_SUBMIT_REQUEST reply re-enables it, so a second
			// tap cannot post the same text twice.
			mSubComment.setClickable(false);
			submitRequest.setContent(mCommentEt.getText().toString().trim());
			sendNetRequest(submitRequest, HeaderRequest.COURSE_COMMENT_SUNMIT, EVALUATE_SUBMIT_REQUEST, true);
		}
	}

	/**
	 * 加载评论
	 * 
	 * @param isShowloading 是否显示加载等待框
	 */
	private void loadData(boolean isShowloading) {
		CommentRequest request = new CommentRequest();
		request.setCourseId(courseId);
		request.setPage(page);
		request.setRows(rows);
		sendNetRequest(request, HeaderRequest.COURSE_COMMENT, EVALUATE_REQUEST, isShowloading);
	}

	/**
	 * 获取设备id v2
	 */
	private String getOnlyId() {
		// Generates a random UUID the first time, or when the stored value is empty, and saves it
		// in preferences so later runs send the same id.
		String onlyId = sp_Info.getString(Constant.ONLY_ID, null);
		if (onlyId == null || "".equals(onlyId)) {
			onlyId = UUID.randomUUID().toString();
			sp_Info.edit().putString(Constant.ONLY_ID, onlyId).commit();
		}
		return onlyId;
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		super.onSuccess(response, url, actionId);
		switch (actionId) {
		case EVALUATE_REQUEST:
			CommentResponse res = JsonUtils.fromJson(response, CommentResponse.class);
			if (res != null && "0000".equals(res.getCode())) {
				// Example: with page 0 and a reply of 20 items, the list is cleared, refilled and
				// page becomes 1; the next load asks for page 1, appends, and page becomes 2.
				if (page == 0) {
					if (res.getEvalList() != null && res.getEvalList().size() > 0) {
						mComNoData.setVisibility(View.GONE);
					} else {
						mComNoData.setVisibility(View.VISIBLE);
					}
					evalList.clear();
					myRefreshListView.setRefreshing(false);
				} else {
					myRefreshListView.setLoading(false);
				}
				if (res.getEvalList() != null) {
					evalList.addAll(res.getEvalList());
				}
				mAdapter.notifyDataSetChanged();
				page++;
			} else {
				// On a failed reply only the spinner or load indicator is stopped; page is
				// unchanged, so the next attempt asks for the same page.
				if (page == 0) {
					myRefreshListView.setRefreshing(false);
				} else {
					myRefreshListView.setLoading(false);
				}
			}

			break;
		case COURSE_PRAISE:
			BaseResponse baseRes = JsonUtils.fromJson(response, BaseResponse.class);
			if (baseRes != null) {
				if ("0000".equals(baseRes.getCode())) {
					// The new count is the shown count plus one, written back into detailInfo so
					// the caller sees it.
					int num = Integer.valueOf(laudNum.getText().toString()) + 1;
					laudNum.setText(num + "");// 修改laudNum数据
					laudNum.setOnClickListener(null);// 禁止按钮
					changeTextView(laudNum, R.drawable.icon_laud_select, R.color.blue_text);
					if (detailInfo != null) {
						detailInfo.setIsUp(1);
						detailInfo.setUpTimes(num);
					}
				} else {
					showToast(getString(R.string.error_tips));
				}
			}

			break;
		case EVALUATE_SUBMIT_REQUEST:
			BaseResponse base = JsonUtils.fromJson(response, BaseResponse.class);
			if (base != null && "0000".equals(base.getCode())) {
				ToastUtil.showShort(this, getString(R.string.comment_success));
				mCommentEt.setText("");
				// After a successful post, loading restarts from page 0 so the new comment appears
				// in a fresh list.
				page=0;
				loadData(true);
			} else {
				ToastUtil.showShort(this, getString(R.string.comment_fail));
			}
			mSubComment.setClickable(true);
			break;
		case COURSE_DETAIL:
			CourseDetailResponse courseRes = JsonUtils.fromJson(response, CourseDetailResponse.class);
			tvDetail.setClickable(true);
			tvMyDetail.setClickable(true);
			tvEvaluate.setClickable(true);
			if (courseRes != null && "0000".equals(courseRes.getCode())) {
				// Only the buy, collection and like flags are copied before the header is redrawn;
				// on failure the screen closes with RESULT_OK.
				detailInfo.setIsBuy(courseRes.getIsBuy());
				detailInfo.setIsCollection(courseRes.getIsCollection());
				detailInfo.setIsUp(courseRes.getIsUp());
				showTop(detailInfo);
				mBottom.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.showShort(this, getString(R.string.error_tips));
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(0, 0);
			}
			break;
		case COURSE_COLLECT_REQUEST:
			BaseResponse colRes = JsonUtils.fromJson(response, BaseResponse.class);
			// Re-enabled before the code check, so the button works again after a failed reply
			// too.
			collect.setClickable(true);
			if (colRes != null) {
				if ("0000".equals(colRes.getCode())) {
					if (isCollect == 0) {
						// 此时将收藏，isCollect=0
						changeTextView(collect, R.drawable.collect_pre, R.color.blue_text);
						if (detailInfo != null) {
							detailInfo.setIsCollection(1);
						}
						isCollect = 1;
					} else {
						// 此时取消收藏，isCollect=1
						changeTextView(collect, R.drawable.collect_nor, R.color.gray_text5);
						if (detailInfo != null) {
							detailInfo.setIsCollection(0);
						}
						isCollect = 0;
					}
				} else {
					showToast(getString(R.string.error_tips));
				}
			}

			break;

		}
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * parent's rectangle, taken from getLocationInWindow; strict comparisons count the edges as
	 * outside. Example: parent at (0,1000) sized 1080x150, a touch at y=900 returns true.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			View view = (View) v.getParent();
			int[] l = new int[2];
			view.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the down action is examined; the event is always passed on, so taps still reach
		// their targets after the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			commentFlag = true;
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 改变按钮字体颜色及左侧图标
	 */
	private void changeTextView(TextView textView, int drawableRes, int ColorRes) {
		// A drawableRes of 0 clears the left icon and only sets the text color, as the join button
		// uses.
		Drawable drawable = null;
		if (drawableRes != 0) {
			drawable = getResources().getDrawable(drawableRes);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setTextColor(getResources().getColor(ColorRes));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns RESULT_OK with no extra, whereas the tab clicks return RESULT_CANCELED
		// carrying TABTYPE.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(0, 0);
	}
}
