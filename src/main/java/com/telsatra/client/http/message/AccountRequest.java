/*
 * Carries the paging and date range for the spending-record query. The int fields default to 0 and
 * the dates to null until they are set.
 */
package com.telsatra.client.http.message;

/**
 * 我的账户（00000107）：日期 yyyy-MM-dd 之间的消费记录，分页
 */
public class AccountRequest {
	private int page;
	private int rows;
	private String startDate;
	private String endDate;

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

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
