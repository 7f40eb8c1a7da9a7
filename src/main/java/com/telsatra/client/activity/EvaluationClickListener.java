/*
 * Forwards a click on the evaluation list to the all-evaluations entry of the course package
 * screen by performing a click on that view.
 */
package com.telsatra.client.activity;

import android.view.View;

import com.telsatra.client.R;

/**
 * 评价不足三条、"全部评论"入口隐藏时，点击评价列表同样打开全部评论
 */
class EvaluationClickListener implements View.OnClickListener {
	private final CoursePackageDetailActivity activity;

	EvaluationClickListener(CoursePackageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.findViewById(R.id.course_detail_ll_allEvaluation).performClick();
	}
}
