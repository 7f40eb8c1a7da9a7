/*
 * Shows one course's detail screen: it requests the course by the id in the launching intent plus
 * a per-install device id, and onSuccess routes each answer by actionId. The detail answer
 * rebuilds detailInfo, redraws the header through showTopView and, on a full load, fills argument
 * bundles for the detail and chapter fragments and adds the detail fragment. Like, collect and
 * join send their own requests or open login and pay screens for a result. onActivityResult either
 * reloads with backFromLogin set, which refreshes only the header, or marks the course joined in
 * place. detailInfo is the state shared by the header, the tabs and the comment page.
 */
package com.telsatra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.telsatra.client.R;
import com.telsatra.client.entity.CourseDetailInfo;
import com.telsatra.client.fragment.CourseChapterFragment;
import com.telsatra.client.fragment.CourseDetailFragment;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.RequestUrl;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.BuyZeroCourseRequest;
import com.telsatra.client.http.message.CollectOperaRequest;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.http.message.CourseDetailRequest;
import com.telsatra.client.http.message.CourseDetailResponse;
import com.telsatra.client.http.message.CoursePraiseAddRequest;
import com.telsatra.client.http.message.coursedeail.Lesson;
import com.telsatra.client.http.message.coursedeail.Teacher;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ShareCommon;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 
 * 
 * 课程详情
 * 
 * 类名：CourseDetailActivity
 * 
 */
public class CourseDetailActivity extends BaseActivity {

	@ViewInject(R.id.head_right_iv)
	private ImageView right_iv;
	@ViewInject(R.id.course_detail_iv_course_img)
	private ImageView courseImg;
	@ViewInject(R.id.course_detail_tv_course_name)
	private TextView courseName;
	@ViewInject(R.id.course_detail_tv_organization_name)
	private TextView organizationName;
	@ViewInject(R.id.course_detail_tv_laud_num)
	private TextView laudNum;
	@ViewInject(R.id.course_detail_tv_collect)
	private TextView collect;
	@ViewInject(R.id.course_detail_tv_join)
	private TextView join;
	@ViewInject(R.id.course_detail_tv_detail)
	private TextView tvDetail;
	@ViewInject(R.id.course_detail_tv_evaluate)
	private TextView tvEvaluate;
	@ViewInject(R.id.course_detail_tv_mydetail)
	private TextView tvMyDetail;
	@ViewInject(R.id.scrollview)
	private ScrollView scrollView;
	@ViewInject(R.id.course_detail_pb)
	private ProgressBar pb;

	/**
	 * Request codes for startActivityForResult; their values overlap the action ids below, but the
	 * two sets are only matched in different methods.
	 */
	public static final int PAYSTATECODE = 0x01;
	public static final int LOGINSTATECODE = 0x02;
	public static final int COLLECTLOGINSTATE = 3;
	/** 课程点赞请求 */
	public static final int COURSE_PRAISE = 1;
	/** 课程收藏请求 */
	public static final int COURSE_COLLECT_REQUEST = 2;
	public static final int COURSE_FREEBUY = 3;
	/**
	 * Intent extra read from the comment page's canceled result: 0 brings back the detail tab, 1
	 * the my-study tab.
	 */
	public static final String TABTYPE = "TABTYPE";
	
	/** 评价页返回的请求码 */
	public static final int COMMENT_RESULTCODE = 39321;

	/**
	 * Extra key for the course id, read again on each load, comment launch and showView rather
	 * than cached.
	 */
	public static final String courseUUID = "courseUUID";

	/**
	 * Both fragments are created once and reused, so isAdded decides whether a tab switch needs a
	 * transaction.
	 */
	private CourseDetailFragment courseDetailFragment = new CourseDetailFragment();
	private CourseChapterFragment courseChapterFragment = new CourseChapterFragment();
	private FragmentManager fragmentManager;
	/**
	 * Starts as an empty object so clicks before the first answer do not hit null; showView
	 * replaces it.
	 */
	private CourseDetailInfo detailInfo = new CourseDetailInfo();
	/**
	 * Static, so it is shared by every instance; onCreate resets it and setRewardtimes adds to it.
	 */
	public static int rewardtimes = 0;

	/**
	 * Stays -1 until a full load, and buyCounse treats only exactly 0 as free, so before loading a
	 * join goes to the pay screen.
	 */
	private double coursePrice = -1;
	
	/**
	 * Set when returning from login so the next detail answer only refreshes the header; showView
	 * clears it.
	 */
	boolean backFromLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_detail_activity);

		// Views must be injected before initView touches them.
		ViewUtils.inject(this);
		initView();
		loadData();

		updateHeadTitle("课程详情", true);
		// fragmentManager is needed by showView and the tab switches once the detail answer
		// arrives.
		fragmentManager = getSupportFragmentManager();
		rewardtimes = 0;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PAYSTATECODE:
			// A successful payment draws the same joined state showTopView would, without
			// reloading.
			if (resultCode == RESULT_OK) {
				join.setText("已加入");
				changeTextView(join, 0, R.color.blue_text);
				join.setOnClickListener(null);
				if (detailInfo != null) {
					detailInfo.setIsBuy(1);
				}
				tvMyDetail.setVisibility(View.VISIBLE);
			}
			break;
		/** 登陆后返回 */
		case LOGINSTATECODE:
			// Reloading after login picks up the user's like, collect and buy flags; the flag
			// keeps the fragments from being rebuilt.
			backFromLogin = true;
			loadData();
			break;
		case COLLECTLOGINSTATE:
			backFromLogin = true;
			loadData();
			break;
		/** 判断返回数据回填条件 */
		case COMMENT_RESULTCODE:
			// RESULT_OK from the comment page closes this screen as well; on cancel the chosen tab
			// is restored and the header is redrawn from detailInfo.
			if (resultCode == RESULT_OK) {
				finish();
			} else if (resultCode == RESULT_CANCELED) {
				int tabType = data.getIntExtra(TABTYPE, 0);
				if (tabType == 0) {
					commitToShowDetail();
					// Posted so the scroll runs after the current work on the main thread, once
					// the fragment switch has been queued.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							scrollView.scrollTo(0, 0);
						}
					});
				} else if (tabType == 1) {
					commitToShowMyDetail();
				}
				showTopView(detailInfo);
			}
			break;
			
			/** 第三方分享回调 */
			case 10103:
				// Share results are handed to the share SDK so it can finish its callback.
				UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
				break;
			case 10104:
				UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
				break;

		default:
			break;
		}
		// Called for every request code, after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		right_iv.setImageResource(R.drawable.icon_shape);

		// 设置默认选中
		tvDetail.setSelected(true);
	}

	// 加载数据
	private void loadData() {
		CourseDetailRequest req = new CourseDetailRequest();
		/** 接收课程id */
		String courseID = getIntent().getStringExtra(courseUUID);
		// The id comes from the intent, e.g. courseUUID extra "abc" gives uuid "abc"; the device
		// id is stable across loads.
		req.setUuid(courseID);
		req.setDeviceId(getOnlyId());
		sendNetRequest(req, HeaderRequest.COURSE_DETAIL);
	}

	/**
	 * 获取设备唯一标识，没有时生成并保存
	 */
	private String getOnlyId() {
		// A missing or empty id gets a new random UUID, committed so later loads and likes send
		// the same one.
		String onlyId = sp_Info.getString(Constant.ONLY_ID, null);
		if (onlyId == null || "".equals(onlyId)) {
			onlyId = UUID.randomUUID().toString();
			sp_Info.edit().putString(Constant.ONLY_ID, onlyId).commit();
		}
		return onlyId;
	}

	@Override
	public void onSuccess(String result, String url, int actionId) {
		super.onSuccess(result, url, actionId);

		switch (actionId) {
		/** 点赞 */
		case COURSE_PRAISE:
			BaseResponse baseRes = JsonUtils.fromJson(result, BaseResponse.class);
			if (baseRes != null) {
				if ("0000".equals(baseRes.getCode())) {
					int num = Integer.valueOf(laudNum.getText().toString()) + 1;
					laudNum.setText(num + "");
					laudNum.setOnClickListener(null);
					changeTextView(laudNum, R.drawable.icon_laud_select, R.color.blue_text);
					detailInfo.setIsUp(1);// 是否点赞状态：1已点赞；0：未点赞
					detailInfo.setUpTimes(num);// 设置点赞数
				} else {
					showToast(getString(R.string.error_tips));
				}
			}
			break;

		/** 收藏 */
		case COURSE_COLLECT_REQUEST:
			BaseResponse colRes = JsonUtils.fromJson(result, BaseResponse.class);
			// Re-enabled whatever the outcome, undoing the disable in collectRequest.
			collect.setClickable(true);
			if (colRes != null) {
				if ("0000".equals(colRes.getCode())) {
					// Flips from the state before the request, which is also the type
					// collectRequest sent.
					if (detailInfo.getIsCollection() == 0) {
						changeTextView(collect, R.drawable.collect_pre, R.color.blue_text);
						detailInfo.setIsCollection(1);
					} else {
						changeTextView(collect, R.drawable.collect_nor, R.color.gray_text5);
						detailInfo.setIsCollection(0);
					}
				}
			}

			break;

		/** 课程详情接口响应 */
		default:
			CourseDetailResponse res = JsonUtils.fromJson(result, CourseDetailResponse.class);
			// Tabs are made clickable whatever the outcome.
			tvDetail.setClickable(true);
			tvMyDetail.setClickable(true);
			tvEvaluate.setClickable(true);
			if (res != null && "0000".equals(res.getCode())) {
				showView(res);
			} else {
				ToastUtil.showShort(this, getString(R.string.error_tips));
				finish();
			}
			break;
			
		case COURSE_FREEBUY:
			BaseResponse freeRes = JsonUtils.fromJson(result, BaseResponse.class);
			// A free join mirrors the paid path in onActivityResult and adds a toast.
			if(freeRes != null && "0000".equals(freeRes.getCode())){
				join.setText("已加入");
				changeTextView(join, 0, R.color.blue_text);
				join.setOnClickListener(null);
				if (detailInfo != null) {
					detailInfo.setIsBuy(1);
				}
				tvMyDetail.setVisibility(View.VISIBLE);
				showToast("您已加入免费课程");
			}
			break;
		}
	}

	@OnClick({ R.id.course_detail_tv_organization_name, R.id.course_detail_tv_collect, R.id.course_detail_tv_laud_num, R.id.course_detail_tv_join, R.id.course_detail_tv_detail,
			R.id.course_detail_tv_mydetail, R.id.course_detail_tv_evaluate , R.id.head_back_ll, R.id.mune })
	private void allOnClick(View v) {
		switch (v.getId()) {
		/** 跳转到机构 */
		case R.id.course_detail_tv_organization_name: {
			Bundle bundle = new Bundle();
			// The organization page gets the publisher id from detailInfo and the name as shown on
			// screen.
			bundle.putString(OrganDetailActivity.PUBLISHID, detailInfo.getPublisherId());
			bundle.putString(OrganDetailActivity.PUBLISHNAME, organizationName.getText().toString());
			launchActivity(OrganDetailActivity.class, bundle);
		}
			break;

		/** 课程收藏 */
		case R.id.course_detail_tv_collect:
			collectRequest();
			break;

		/** 课程点赞 */
		case R.id.course_detail_tv_laud_num:
			upCourse();
			break;

		/** 课程加入 */
		case R.id.course_detail_tv_join:
			// When logged out, the login result comes back as LOGINSTATECODE and reloads with
			// backFromLogin set.
			buyCounse();
			break;

		/** 课程详情 */
		case R.id.course_detail_tv_detail:
			commitToShowDetail();
			break;

		/** 我的学习 */
		case R.id.course_detail_tv_mydetail:
			commitToShowMyDetail();
			break;

		/** 评价 */
		case R.id.course_detail_tv_evaluate:
			// Only the tab marks change here; the comment page is built directly with this
			// activity and detailInfo.
			tvDetail.setSelected(false);
			tvEvaluate.setSelected(true);
			tvMyDetail.setSelected(false);
			new CommentActivity(CourseDetailActivity.this, getIntent().getStringExtra(courseUUID), detailInfo);
			break;
			
			/**分享*/
		case R.id.mune:
			// The share link appends the course id to the share base URL.
			new ShareCommon(CourseDetailActivity.this, "课程分享", "我在星光书院发现"+detailInfo.getCourseName()+"课程不错哦，快来看看吧！", 
					RequestUrl.COURSE_DETAIL_SHARE_URL+detailInfo.getCourseId(), detailInfo.getImgUrl(),false);
			break;

		default:
			break;
		}
	}

	/** 课程详情 */
	private void commitToShowDetail() {
		// Tab marks always update, but a transaction is only committed when the detail fragment is
		// not already added.
		tvDetail.setSelected(true);
		tvEvaluate.setSelected(false);
		tvMyDetail.setSelected(false);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (!courseDetailFragment.isAdded()) {
			fragmentTransaction.replace(R.id.course_detail_fragment, courseDetailFragment).commitAllowingStateLoss();
		}
	}

	/** 我的学习 */
	private void commitToShowMyDetail() {
		// Same pattern as commitToShowDetail, swapping in the chapter fragment.
		tvMyDetail.setSelected(true);
		tvDetail.setSelected(false);
		tvEvaluate.setSelected(false);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (!courseChapterFragment.isAdded()) {
			fragmentTransaction.replace(R.id.course_detail_fragment, courseChapterFragment).commitAllowingStateLoss();
		}

	}

	/**
	 * 课程收藏
	 */
	private void collectRequest() {
		// Logged out goes to login with COLLECTLOGINSTATE; logged in disables the button until the
		// answer and sends the current isCollection, "0" or "1", as the type.
		if (getLoginStatus()) {
			collect.setClickable(false);
			CollectOperaRequest colRequest = new CollectOperaRequest();
			colRequest.setCourseId(detailInfo.getCourseId());
			colRequest.setType(detailInfo.getIsCollection() + "");
			sendNetRequest(colRequest, HeaderRequest.COURSE_COLLECT, COURSE_COLLECT_REQUEST);
		} else {
			startActivityForResult(new Intent(this, LoginActivity.class), COLLECTLOGINSTATE);// 跳到登录页面
		}
	}

	/**
	 * 购买课程
	 */
	private void buyCounse() {
		if (getLoginStatus()) {
			// Price 0 joins through a direct request handled as COURSE_FREEBUY; any other price
			// opens PayActivity, whose result comes back as PAYSTATECODE.
			if (coursePrice == 0) {
				BuyZeroCourseRequest req = new BuyZeroCourseRequest();
				req.setUserId(getUserInfo().getUserId());
				req.setCourseId(detailInfo.getCourseId());
				sendNetRequest(req, HeaderRequest.COURSE_FREEBUY, COURSE_FREEBUY);
			} else {
				Intent intent = new Intent(this, PayActivity.class);
				intent.putExtra(PayActivity.ASSOCIATIONID, detailInfo.getCourseId());
				intent.putExtra(PayActivity.REASONTYPE, PayActivity.BUYCOURSE);
				startActivityForResult(intent, PAYSTATECODE);
			}

		} else {
			startActivityForResult(new Intent(this, LoginActivity.class), LOGINSTATECODE);// 跳到登录页面
		}
	}

	/**
	 * 点赞请求
	 */
	private void upCourse() {
		// No login check: the like is tied to the device id from getOnlyId.
		CoursePraiseAddRequest req = new CoursePraiseAddRequest();
		req.setCourseId(detailInfo.getCourseId());
		req.setDeviceId(getOnlyId());
		sendNetRequest(req, HeaderRequest.COURSE_PRAISE, COURSE_PRAISE);
	}

	/**
	 * 显示数据
	 * 
	 * @param res
	 */
	private void showView(CourseDetailResponse res) {
		// The course id comes from the intent, not the response; the other fields come from the
		// response.
		detailInfo = new CourseDetailInfo(getIntent().getStringExtra(courseUUID),
				// 课程ID
				res.getIsBuy(),// 是否购买
				res.getIsUp(),// 是否点赞
				res.getIsCollection(),// 是否收藏
				res.getIsEvalueate(),// 是否评价
				res.getCourseName(),// 课程名称
				res.getPublisher(),// 发布方
				res.getImgUrl(),// 课程图片
				res.getUpTimes(),// 点赞数
				res.getPublisherId()// 发布者id
		);
		showTopView(detailInfo);
		// Skipped after a login return so the fragments are not given new arguments or added a
		// second time.
		if(!backFromLogin){
			// 课程章节
			Bundle courseChapter = new Bundle();
			courseChapter.putString("COURSEID", detailInfo.getCourseId());
			courseChapter.putString("COURSENAME", detailInfo.getCourseName());
			courseChapter.putString("COURSEURL", detailInfo.getImgUrl());
			courseChapter.putInt("ISEVALUATE", detailInfo.getIsEvaluate());
			courseChapter.putString("ORGNAME", res.getPublisher());

			courseChapterFragment.setArguments(courseChapter);

			// 课程详情
			ArrayList<String> kernelList = new ArrayList<String>();
			ArrayList<String> continueList = new ArrayList<String>();

			List<CourseDetailResponse.Authentication> authList = res.getAuthList();
			// Type 0 becomes a core entry, type 1 a credit entry with its score, other types are
			// dropped; e.g. name "A" with type 0 gives "A——核心认证".
			for (CourseDetailResponse.Authentication auth : authList) {
				if (auth.getType() == 0) {
					kernelList.add(auth.getName() + "——核心认证");
				} else if (auth.getType() == 1) {
					continueList.add(auth.getName() + "——持续教育学分认证:" + auth.getScore() + "学分");
				}
			}

			ArrayList<Teacher> teaList = res.getTeaList();
			ArrayList<Lesson> lessonList = res.getLessonList();
			ArrayList<Course> courseRecommenList = new ArrayList<Course>();
			List<CourseDetailResponse.RelatedCourse> courseList = res.getCourseList();
			// Each related course is copied into a Course with id, name, publisher and image only.
			for (CourseDetailResponse.RelatedCourse relatedCourse : courseList) {
				Course c = new Course();
				c.setUuid(relatedCourse.getUuid());
				c.setCourseName(relatedCourse.getCourseName());
				c.setPublisher(relatedCourse.getPublisher());
				c.setImgUrl(relatedCourse.getImgUrl());
				courseRecommenList.add(c);
			}

			// Adds to the static total, once per full load, since this branch is skipped when
			// backFromLogin is set.
			setRewardtimes(res.getRewardTimes());

			Bundle courseDetailData = new Bundle();
			courseDetailData.putString("courseScore", res.getScore() + "");
			/** 设置课程价格 */
			coursePrice = res.getPrice();
			courseDetailData.putString("coursePrice", coursePrice + "");

			courseDetailData.putStringArrayList("kernelList", kernelList);
			courseDetailData.putStringArrayList("continueList", continueList);
			courseDetailData.putString("introduction", res.getDescription());

			courseDetailData.putParcelableArrayList("courseTeacher", teaList);
			courseDetailData.putParcelableArrayList("courseDetail", lessonList);
			courseDetailData.putParcelableArrayList("courseRecommen", courseRecommenList);
			courseDetailData.putString("courseId", detailInfo.getCourseId());
			/** 设置课程名字和图片 */
			courseDetailData.putString("courseNa", detailInfo.getCourseName());
			courseDetailData.putString("courseUrl", detailInfo.getImgUrl());

			courseDetailFragment.setArguments(courseDetailData);

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Uses add on the first full load, and later switches use replace. The answer may come
			// after the screen went to the background, so the commit allows the state loss.
			fragmentTransaction.add(R.id.course_detail_fragment, courseDetailFragment);
			fragmentTransaction.commitAllowingStateLoss();			
		}else{
			// Cleared so the next detail answer does a full load again.
			backFromLogin = false;
		}
	}

	/**
	 * Returns the total built up by setRewardtimes since the last onCreate.
	 */
	public static int getRewardtimes() {
		return rewardtimes;
	}

	public static void setRewardtimes(int rewardtimes) {
		// Adds rather than assigns: starting at 0, a value of 3 gives 3, and another 3 gives 6.
		CourseDetailActivity.rewardtimes += rewardtimes;
	}

	/**
	 * 显示顶部View
	 */
	@SuppressWarnings("deprecation")
	private void showTopView(CourseDetailInfo info) {
		// 课程图片
		ImageLoader.getInstance().displayImage(info.getImgUrl(), courseImg, UniversalimageloaderCommon.optionsForCommonBitmap,
				new UniversalimageloaderCommon.MyImageLoadingListener(pb));
		// 机构名字
		organizationName.setText(info.getPublisher());
		courseName.setText(info.getCourseName());
		// The shown count is read back by the like handler, so it must stay plain digits.
		laudNum.setText(info.getUpTimes() + "");
		// 是否点赞状态：1已点赞；0：未点赞
		if (info.getIsUp() == 1) {
			// Already liked: the listener is removed so the like cannot be sent again.
			laudNum.setOnClickListener(null);
			changeTextView(laudNum, R.drawable.icon_laud_select, R.color.blue_text);
		} else {
			// Not liked: only the text color changes; the icon stays as the layout set it.
			laudNum.setTextColor(getResources().getColor(R.color.gray_text5));
		}
		// 是否收藏
		if (info.getIsCollection() == 0) {
			// 0 means not collected; any other value shows the collected icon.
			changeTextView(collect, R.drawable.collect_nor, R.color.gray_text5);
		} else {
			changeTextView(collect, R.drawable.collect_pre, R.color.blue_text);
		}
		// 是否购买
		if (info.getIsBuy() == 1) {
			// Joined courses get the joined label, lose the join listener and show the my-study
			// tab.
			join.setText("已加入");
			changeTextView(join, 0, R.color.blue_text);
			join.setOnClickListener(null);
			tvMyDetail.setVisibility(View.VISIBLE);
		} else {
			// Hidden for courses not joined.
			tvMyDetail.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Set on every touch-down, before the keyboard check.
			commentFlag = true;
			View v = getCurrentFocus();
			// 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
			if (isShouldHideKeyboard(v, ev)) {
				// Only reached when the focused view is an EditText and the touch is outside its
				// parent.
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}	
	
	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Bounds come from the EditText's parent, with strict edges; e.g. a parent at (0,100)
		// sized 300 by 50 keeps the keyboard for a tap at y 120 and hides it for y 200.
		if ((v != null) && (v instanceof EditText)) {
			View linearLayout = (View) v.getParent();
			int[] l = { 0, 0 };
			linearLayout.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top
					+ linearLayout.getHeight(), right = left
					+ linearLayout.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略这个事件。
		return false;
	}
	
	/**
	 * 隐藏输入法
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token means no window to hide from, so nothing is done.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 改变组合控件中的drawableLeft
	 * 
	 * @param textView
	 * @param drawableLeftId
	 *            左侧图片的drawableid，为0时不显示图片
	 * @param textColorId
	 *            文字颜色的id
	 */
	private void changeTextView(TextView textView, int drawableLeftId, int textColorId) {
		// 更换图标
		Drawable drawable = null;
		// An id of 0 leaves drawable null, which clears the left icon.
		if (drawableLeftId != 0) {
			drawable = getResources().getDrawable(drawableLeftId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置框大小，否则图片不会显示
		}
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setTextColor(getResources().getColor(textColorId));
	}
	
	/** 评价后修改评价状态 */
	public void setDetailInfoEvaluate(int value){
		// Lets other classes mark the course as evaluated in the shared detailInfo.
		detailInfo.setIsEvaluate(value);
	}
	
	/** 获取课程详情信息 */
	public CourseDetailInfo getDetailInfo(){
		// Returns the same instance this screen updates, not a copy.
		return detailInfo;
	}
}
