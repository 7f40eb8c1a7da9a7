/*
 * The constructor keeps nothing and onRatingChanged has an empty body, so attaching this listener
 * has no effect on the bar or its value.
 */
package com.telsatra.client.activity;

import android.widget.RatingBar;

/**
 * 评价课程的星级：提交时才读取评分，这里不需处理
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	RatingChangeListener(CourseEvaluationActivity activity) {
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
	}
}
