/*
 * Names the user and the free course to add. Both fields are plain strings with matching getters
 * and setters.
 */
package com.telsatra.client.http.message;

/**
 * 加入免费课程请求（00010224）
 */
public class BuyZeroCourseRequest {
	private String userId;
	private String courseId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

}
