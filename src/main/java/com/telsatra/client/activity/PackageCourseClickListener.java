/*
 * Opens the course detail screen for one course of a package, passing that course's uuid under the
 * key CourseDetailActivity.courseUUID. Each instance is bound to one course at construction.
 */
package com.telsatra.client.activity;

import android.content.Intent;
import android.view.View;

import com.telsatra.client.http.message.CoursePackageDetailResponse.PackageCourse;

/**
 * 点击套餐中的课程：打开该课程的详情
 */
class PackageCourseClickListener implements View.OnClickListener {
	private final CoursePackageDetailActivity activity;
	private final PackageCourse course;

	PackageCourseClickListener(CoursePackageDetailActivity activity, PackageCourse course) {
		this.activity = activity;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(activity, CourseDetailActivity.class);
		detailIntent.putExtra(CourseDetailActivity.courseUUID, course.getUuid());
		activity.startActivity(detailIntent);
	}
}
