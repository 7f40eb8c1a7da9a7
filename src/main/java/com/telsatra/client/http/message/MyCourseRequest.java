/*
 * Has setters only. page and rows are ints that default to 0.
 */
package com.telsatra.client.http.message;

/**
 * 我的课程（已购买）分页请求，page 从 0 开始
 */
public class MyCourseRequest {
	private int page;
	private int rows;

	public void setPage(int page) {
		this.page = page;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
