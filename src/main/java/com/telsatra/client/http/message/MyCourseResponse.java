/*
 * Getter only. courseList has no default and stays null when absent.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 我的课程
 */
public class MyCourseResponse extends BaseResponse {
	private List<Course> courseList;

	public List<Course> getCourseList() {
		return courseList;
	}
}
