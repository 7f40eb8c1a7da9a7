/*
 * Carries the one courseId whose chapters the study query lists.
 */
package com.telsatra.client.http.message;

/**
 * 我的学习章节列表请求（00000213）
 */
public class CourseChapterStudyRequest {
	private String courseId;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

}
