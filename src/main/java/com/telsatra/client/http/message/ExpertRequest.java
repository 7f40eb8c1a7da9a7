package com.telsatra.client.http.message;

/**
 * 讲师详情请求（00010226）
 */
public class ExpertRequest {
	/**
	 * Asks for one lecturer by expertId together with one page of that lecturer's courses. page
	 * and rows are Strings here, not ints.
	 */
	private String expertId;
	private String page;
	private String rows;

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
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
