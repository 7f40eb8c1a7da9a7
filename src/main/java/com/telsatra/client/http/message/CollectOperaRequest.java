/*
 * type is a String, so the two states are the text "0" and "1", not ints. courseId names the
 * target.
 */
package com.telsatra.client.http.message;

/**
 * 收藏/取消收藏请求（00000211）：type 为当前收藏状态，0 收藏，1 取消
 */
public class CollectOperaRequest {
	private String courseId;
	private String type;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
