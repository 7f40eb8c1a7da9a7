/*
 * Requests one page of an exam already started. rows sets the page size and page sets the index,
 * both ints, so an unset page is 0, the first page.
 */
package com.telsatra.client.http.message;

/**
 * 继续考试，按页取题(00000218)；page 从 0 开始
 */
public class ExamQueryRequest {
	private String courseId;
	private int rows;
	private int page;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
