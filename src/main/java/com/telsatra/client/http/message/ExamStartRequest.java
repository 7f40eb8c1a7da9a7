/*
 * Starts an exam for courseId. type and rows are ints that stay 0 if unset, and ExamQueryRequest
 * carries its own rows for later pages.
 */
package com.telsatra.client.http.message;

/**
 * 开始考试(00000217)
 */
public class ExamStartRequest {
	private String courseId;
	/** 考试类型 */
	private int type;
	/** 每页题目数 */
	private int rows;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
