/*
 * Unlike most paging requests here, page and rows are Strings, so they are given as text such as
 * "0" and "10". The class has setters only, and filters left unset stay null.
 */
package com.telsatra.client.http.message;

/**
 * 课程查询：按名称和/或分类，分页（page 从 0 开始）
 */
public class CourseQueryRequest {
	private String page;
	private String rows;
	private String courseName;
	private String typeId;

	public void setPage(String page) {
		this.page = page;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
