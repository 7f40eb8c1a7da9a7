/*
 * Setter only. courseId is null until set.
 */
package com.telsatra.client.http.message;

/**
 * 记录浏览请求（00010227）
 */
public class CourseBrowsingRequest {
	private String courseId;

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

}
