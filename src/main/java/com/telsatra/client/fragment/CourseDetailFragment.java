/*
 * Shows a course's details from the fragment arguments: price, a rating rounded to one decimal,
 * reward count, certification and continuation lines, introduction, and three adapter-backed lists
 * of teachers, lessons and recommended courses. Each list is stretched to its full content height,
 * so the rows show at once and the activity's scroll view does the scrolling. Tapping a teacher or
 * a recommended course opens its detail screen. The reward button opens either the reward screen
 * or login, depending on a saved login flag. A successful reward result refreshes the shown reward
 * count from CourseDetailActivity.
 */
package com.telsatra.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.activity.CoachDetailActivity;
import com.telsatra.client.activity.CourseDetailActivity;
import com.telsatra.client.activity.LoginActivity;
import com.telsatra.client.activity.RewardActivity;
import com.telsatra.client.adapter.CoursePlanAdapter;
import com.telsatra.client.adapter.CourseShowAdapter;
import com.telsatra.client.adapter.CourseTeacherAdapter;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.http.message.coursedeail.Lesson;
import com.telsatra.client.http.message.coursedeail.Teacher;
import com.telsatra.client.utils.Constant;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CourseDetailFragment extends BaseFragment {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; only
	 * REWARDRETURN has a case there, so returning from login leaves this screen unchanged.
	 */
	private final static int REWARDLOGINSTATE = 0;
	private final static int REWARDRETURN = 1;

	@ViewInject(R.id.course_tv_certification)
	private TextView certification;
	@ViewInject(R.id.course_tv_continue)
	private TextView tvContinue;
	@ViewInject(R.id.course_tv_introduction)
	private TextView introduction;
	@ViewInject(R.id.comment_aver)
	private TextView commentAver;
	@ViewInject(R.id.course_tv_price)
	private TextView price;
	@ViewInject(R.id.course_lv_detail)
	private ListView lvDetail;
	@ViewInject(R.id.course_lv_teacher)
	private ListView lvTeacher;
	@ViewInject(R.id.course_gv_recommend)
	private GridView gvRecommend;
	@ViewInject(R.id.course_reward)
	private Button courseRe;
	@ViewInject(R.id.course_reward_num)
	private TextView rewardNum;
	/**
	 * Copied from the arguments in initData and forwarded to the reward screen; they stay null if
	 * the fragment has no arguments.
	 */
	private String courseNa, courseUrl, courseId;
	private ScrollView scroll;
	View rootView;

	protected SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must be injected before initData, which writes to them, and sp must be set before
		// any reward tap reads it.
		rootView = inflater.inflate(R.layout.course_detail_fragment, container,
				false);
		ViewUtils.inject(this, rootView);
		// Looks the scroll view up in the hosting activity rather than in this fragment's layout,
		// so the activity's layout must contain R.id.scrollview.
		scroll = (ScrollView) getActivity().findViewById(R.id.scrollview);
		scroll.setVerticalScrollBarEnabled(false);
		sp = getActivity().getSharedPreferences(Constant.SP_INFO,
				Context.MODE_PRIVATE);

		initData();
		return rootView;
	}

	private void initData() {
		Bundle b = getArguments();
		// Without arguments nothing is filled in and the two lists get no click listeners.
		if (b != null) {
			courseNa = b.getString("courseNa");
			courseUrl = b.getString("courseUrl");
			courseId = b.getString("courseId");
			price.setText(String.format(getString(R.string.course_price),
					b.getString("coursePrice")));
			// courseScore must be a parseable number string. It is rounded half up to one decimal
			// from its decimal form, so 4.25 shows as 4.3 and 2.35 as 2.4.
			float d = Float.parseFloat(b.getString("courseScore"));
			BigDecimal bd = new BigDecimal(String.valueOf(d));
			bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
			commentAver.setText("评分统计：" + bd.floatValue());
			rewardNum.setText("已被打赏" + CourseDetailActivity.getRewardtimes()
					+ "次");
			ArrayList<String> kernelList = b
					.getStringArrayList("kernelList");
			// Entries are joined with newlines and no trailing newline, so ["A","B"] becomes
			// "A\nB"; an empty or missing list leaves the view with the visibility set in the
			// layout.
			if (kernelList != null && kernelList.size() != 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < kernelList.size(); i++) {
					sb.append(kernelList.get(i));
					if (i < kernelList.size() - 1) {
						sb.append("\n");
					}
				}
				certification.setText(sb.toString());
				certification.setVisibility(View.VISIBLE);
			}
			ArrayList<String> continueList = b.getStringArrayList("continueList");
			if (continueList != null && continueList.size() != 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < continueList.size(); i++) {
					sb.append(continueList.get(i));
					if (i < continueList.size() - 1) {
						sb.append("\n");
					}
				}
				tvContinue.setText(sb.toString());
				tvContinue.setVisibility(View.VISIBLE);
			}
			// The leading full-width spaces indent the first line of the introduction.
			introduction.setText("　　" + b.getString("introduction"));
			final ArrayList<Teacher> courseTeacherList = b
					.getParcelableArrayList("courseTeacher");
			CourseTeacherAdapter courseTeacherAdapter = new CourseTeacherAdapter(
					getActivity(), courseTeacherList);
			lvTeacher.setAdapter(courseTeacherAdapter);
			// The height is computed after setAdapter, because the measuring reads rows from the
			// adapter.
			setListViewHeightBasedOnChildren(lvTeacher);
			final ArrayList<Lesson> courseDetailList = b
					.getParcelableArrayList("courseDetail");
			CoursePlanAdapter courseDetailAdapter = new CoursePlanAdapter(
					getActivity(), courseDetailList);
			lvDetail.setAdapter(courseDetailAdapter);
			setListViewHeightBasedOnChildren(lvDetail);
			final ArrayList<Course> courseRecommenList = b
					.getParcelableArrayList("courseRecommen");
			CourseShowAdapter courseRecommenAdapter = new CourseShowAdapter(
					getActivity(), courseRecommenList);
			gvRecommend.setAdapter(courseRecommenAdapter);
			setGridViewHeightBasedOnChildren(gvRecommend);

			// The listener reads the same list the adapter was built from, so position maps
			// straight to a Teacher.
			lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							CoachDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable(CoachDetailActivity.TEACHERINFO,
							courseTeacherList.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			// Each recommendation opens CourseDetailActivity again with that course's uuid and
			// TABTYPE 0.
			gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String courseUUID = courseRecommenList.get(position).getUuid();
					Intent intent = new Intent(getActivity(),
							CourseDetailActivity.class);
					intent.putExtra(CourseDetailActivity.courseUUID, courseUUID);
					intent.putExtra(CourseDetailActivity.TABTYPE, 0);
					startActivity(intent);
				}
			});
		}
	}

	@OnClick({ R.id.course_reward })
	private void allOnClick(View v) {
		switch (v.getId()) {
		case R.id.course_reward:
			// The login flag defaults to false when it was never saved, which sends the user to
			// login instead.
			if (sp.getBoolean(Constant.IS_LOGIN, false)) {
				Intent rewardI = new Intent(getActivity(),
						RewardActivity.class);
				rewardI.putExtra("COURSENAME",
						courseNa);
				rewardI.putExtra("COURSEURL",
						courseUrl);
				rewardI.putExtra("COURSEID",
						courseId);
				startActivityForResult(rewardI, REWARDRETURN);
			} else {
				Intent loginI = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(loginI, REWARDLOGINSTATE);
			}
			break;
		}
	}

	/**
	 * Measures every row with an unspecified size and sums the heights, then adds the dividers, so
	 * the list is tall enough to show all rows without scrolling itself; a null adapter leaves the
	 * height as it was.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as convertView makes the adapter build a fresh view for each row it
			// measures.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Each divider sits between two rows, so there is one fewer divider than items. Three
		// items of 100px with 2px dividers give 304, and no items give 0.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * With two items per row, each row is measured by its first item, so 5 items measure positions
	 * 0, 2 and 4 and give three rows; spacing between rows is not added.
	 */
	private void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// 每行两项，只测量每行的第一项
		for (int i = 0, len = listAdapter.getCount(); i < len; i = i + 2) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有行的总高度
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REWARDRETURN:
			// Only a result whose intent carries REWARD_ACTION as true updates the count; a null
			// intent or a false flag leaves it unchanged.
			if (data != null
					&& data.getBooleanExtra(RewardActivity.REWARD_ACTION,
							false)) {
				CourseDetailActivity.setRewardtimes(1);
				rewardNum.setText("已被打赏" + CourseDetailActivity.getRewardtimes()
						+ "次");
			}
			break;
		}
	}

}
