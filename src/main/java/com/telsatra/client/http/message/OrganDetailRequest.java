/*
 * Asks for one publisher by publisherId, paged by page and rows. Both paging values are Strings,
 * so they are given as text such as "0".
 */
package com.telsatra.client.http.message;

/**
 * 机构详情请求（00010222）
 */
public class OrganDetailRequest {
	private String publisherId;
	private String page;
	private String rows;

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

}
