/*
 * Pairs a courseId with the deviceId the like is counted for. Both are plain strings that stay
 * null until set.
 */
package com.telsatra.client.http.message;

/**
 * 课程点赞请求（00010208），每台设备一次
 */
public class CoursePraiseAddRequest {
	private String courseId;
	private String deviceId;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
