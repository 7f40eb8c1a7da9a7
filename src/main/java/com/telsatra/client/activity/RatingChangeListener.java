package com.telsatra.client.activity;

import android.widget.RatingBar;

/**
 * 评价课程的星级：评分 0 表示未打分，所以评价至少一颗星
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	private final CourseEvaluationActivity activity;

	RatingChangeListener(CourseEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (rating < 1) {
			ratingBar.setRating(1);
		}
	}
}
