/*
 * A single-field request. courseId is null until setCourseId is called.
 */
package com.telsatra.client.http.message;

/**
 * 购买/打赏/考证前查询课程价格与余额的请求；courseId 为课程、套餐或考试认证的关联 id
 */
public class BuyCourseRequest {
	private String courseId;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
}
