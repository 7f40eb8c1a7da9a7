/*
 * Paging input for the favourites query. page and rows are ints that default to 0 if never set.
 */
package com.telsatra.client.http.message;

/**
 * 查询收藏课程（00000212），分页
 */
public class CollectRequest {
	private int page;
	private int rows;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
