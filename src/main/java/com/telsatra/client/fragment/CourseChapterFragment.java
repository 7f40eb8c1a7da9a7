/*
 * Course study tab. On creation it reads COURSEID, ORGNAME and ISEVALUATE from its arguments,
 * shows the evaluation state and requests the chapter list. A successful reply refills
 * chapterList, marks chapters learned from the local sportEdu.db table, refreshes
 * CourseChapterAdapter, stretches the list to full height, and then shows or hides the exam bar.
 * Returning from the exam always reloads. Returning from evaluation with OK updates the host
 * CourseDetailActivity and the label.
 */
package com.telsatra.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.activity.BaseActivity;
import com.telsatra.client.activity.CourseDetailActivity;
import com.telsatra.client.activity.CourseEvaluationActivity;
import com.telsatra.client.activity.ExamActivity;
import com.telsatra.client.adapter.CourseChapterAdapter;
import com.telsatra.client.entity.CourseLearnedInfo;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.CourseChapterStudyRequest;
import com.telsatra.client.http.message.CourseChapterStudyResponse;
import com.telsatra.client.service.DownloadService;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习：已购课程的章节（下载、播放、阅读）、考试入口与课程评价
 */
public class CourseChapterFragment extends BaseFragment {

	/**
	 * CHAPTER_REQUEST is the network actionId; EVALUATE_REQUEST and EXAM_REQUEST are activity
	 * request codes checked in onActivityResult.
	 */
	private static final int CHAPTER_REQUEST = 0;
	private static final int EVALUATE_REQUEST = 1;
	private static final int EXAM_REQUEST = 2;

	@ViewInject(R.id.course_chapter_ll)
	private LinearLayout chapterLl;
	@ViewInject(R.id.course_mydetail_lv_detail)
	private ListView lvDetail;
	@ViewInject(R.id.course_mydetail_ll_btn)
	private LinearLayout llBtn;
	@ViewInject(R.id.course_mydetail_btn_exam)
	private Button btnExam;
	@ViewInject(R.id.course_mydetail_btn_tip)
	private TextView tvTip;
	@ViewInject(R.id.course_mydetail_evaluate_linear)
	private LinearLayout evaluateLinear;
	@ViewInject(R.id.course_mydetail_tv_evaluate_status)
	private TextView evaluateStatus;
	@ViewInject(R.id.course_mydetail_evaluate_edit)
	private TextView evaluateEdit;

	private String courseId;
	private String orgName;
	/** 本用户已开始而未提交该课程的考试时，考试按钮继续该考试 */
	private boolean examUnderway;
	private List<CourseChapterStudyResponse.CourseChapter> chapterList = new ArrayList<CourseChapterStudyResponse.CourseChapter>();
	private CourseChapterAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.course_chapter_fragment, container, false);
		// Fills the @ViewInject fields and binds @OnClick; it must run before showEvaluate, which
		// writes to the injected views.
		ViewUtils.inject(this, rootView);
		// The arguments must be set, or the getString call throws; a missing ISEVALUATE reads as 0
		// and shows as not evaluated.
		Bundle b = getArguments();
		courseId = b.getString("COURSEID");
		orgName = b.getString("ORGNAME");
		showEvaluate(b.getInt("ISEVALUATE"));
		// The adapter receives this fragment and the download manager from DownloadService,
		// obtained with the application context.
		adapter = new CourseChapterAdapter(this, chapterList,
				DownloadService.getDownloadManager(getActivity().getApplicationContext()));
		lvDetail.setAdapter(adapter);
		loadData();
		return rootView;
	}

	private void loadData() {
		CourseChapterStudyRequest req = new CourseChapterStudyRequest();
		req.setCourseId(courseId);
		sendNetRequest(req, HeaderRequest.COURSE_CHAPTER_STUDY, CHAPTER_REQUEST, true);
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		CourseChapterStudyResponse res = JsonUtils.fromJson(response, CourseChapterStudyResponse.class);
		// A null parse or a code other than 0000 shows a toast and keeps the previous list on
		// screen.
		if (res != null && "0000".equals(res.getCode())) {
			chapterList.clear();
			// A 0000 reply must carry a non-null chapter list for addAll.
			chapterList.addAll(res.getChapterList());
			// Runs before notifyDataSetChanged, so the adapter draws the learned flags it sets.
			markLearned();
			adapter.notifyDataSetChanged();
			// Measured after the refresh, so the heights come from the new rows.
			setDetailListViewHeight();
			if (res.getHasExam() == 1) {
				llBtn.setVisibility(View.VISIBLE);
				tvTip.setText(res.getExamTip());
				// Example: examUnderway 1 in the reply makes the exam button send ISFIRST false
				// and continue that exam; 0 sends true.
				examUnderway = res.getExamUnderway() == 1;
			} else {
				llBtn.setVisibility(View.GONE);
			}
		} else {
			// Falls back to the generic error text when the reply did not parse or has no message.
			ToastUtil.showShort(getActivity(), res != null && res.getMsg() != null ? res.getMsg() : getString(R.string.error_tips));
		}
	}

	/** 本机已学习记录（sportEdu.db）中的章节标为已学 */
	private void markLearned() {
		try {
			// Opened on each call. The table is created if absent, so findFirst works on a fresh
			// install.
			DbUtils db = DbUtils.create(getActivity(), "sportEdu.db");
			db.createTableIfNotExist(CourseLearnedInfo.class);
			String userId = ((BaseActivity) getActivity()).getUserInfo().getUserId();
			for (CourseChapterStudyResponse.CourseChapter chapter : chapterList) {
				// One lookup per chapter, matching both user and chapter uuid; no row means the
				// chapter is shown as not learned.
				CourseLearnedInfo info = db.findFirst(Selector.from(CourseLearnedInfo.class).where("userId", "=", userId)
						.and("courseChapterId", "=", chapter.getUuid()));
				chapter.setLearned(info != null);
			}
		} catch (DbException e) {
			// A database error is only logged; chapters not reached before it are left unset by
			// this method.
			e.printStackTrace();
		}
	}

	private void showEvaluate(int isEvaluate) {
		// Any value other than 1 counts as not evaluated and shows the edit entry.
		if (isEvaluate == 1) {
			evaluateStatus.setText("已评价");
			evaluateEdit.setVisibility(View.GONE);
		} else {
			evaluateStatus.setText("未评价");
			evaluateEdit.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({ R.id.course_mydetail_btn_exam, R.id.course_mydetail_evaluate_edit })
	private void allOnClick(View v) {
		switch (v.getId()) {
		case R.id.course_mydetail_btn_exam:
			Intent exam = new Intent(getActivity(), ExamActivity.class);
			exam.putExtra(ExamActivity.COURSEID, courseId);
			exam.putExtra(ExamActivity.ORGNAME, orgName);
			// ISFIRST is true only when the last chapter reply reported no exam underway.
			exam.putExtra(ExamActivity.ISFIRST, !examUnderway);
			startActivityForResult(exam, EXAM_REQUEST);
			break;
		case R.id.course_mydetail_evaluate_edit:
			Intent evaluate = new Intent(getActivity(), CourseEvaluationActivity.class);
			evaluate.putExtra(CourseEvaluationActivity.EXTRA_COURSE_ID, courseId);
			startActivityForResult(evaluate, EVALUATE_REQUEST);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result counts as evaluated, and the host must be a CourseDetailActivity for
		// the cast.
		if (requestCode == EVALUATE_REQUEST && resultCode == Activity.RESULT_OK) {
			((CourseDetailActivity) getActivity()).setDetailInfoEvaluate(1);
			showEvaluate(1);
		} else if (requestCode == EXAM_REQUEST) {
			// 离开或提交考试后重新查询，考试按钮据此继续或重新开始
			loadData();
		}
	}

	/** 章节列表在滚动页中全部展开 */
	public void setDetailListViewHeight() {
		ListAdapter listAdapter = lvDetail.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// A fresh view is built for each row (convertView null) just to be measured.
			View listItem = listAdapter.getView(i, null, lvDetail);
			// measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lvDetail.getLayoutParams();
		// Adds the dividers between rows: for example, 4 rows of 100 px with 2 px dividers gives
		// 400 + 2 × 3 = 406. Math.max keeps an empty list at 0.
		params.height = totalHeight + (lvDetail.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		lvDetail.setLayoutParams(params);
	}
}
