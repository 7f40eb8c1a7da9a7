/*
 * Holds one course id, read and set through its accessors.
 */
package com.telsatra.client.http.message;

public class CertiRequest {
	String courseId;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
}
