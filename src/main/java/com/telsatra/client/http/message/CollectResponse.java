/*
 * Uses the shared Course type for each favourite. courseList has no default, so it stays null
 * unless filled.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 收藏课程列表
 */
public class CollectResponse extends BaseResponse {
	private List<Course> courseList;

	public List<Course> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<Course> courseList) {
		this.courseList = courseList;
	}
}
