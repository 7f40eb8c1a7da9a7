/*
 * Getter only. courseList has no default and stays null when absent.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 课程查询结果
 */
public class CourseQueryResponse extends BaseResponse {
	private List<Course> courseList;

	public List<Course> getCourseList() {
		return courseList;
	}
}
