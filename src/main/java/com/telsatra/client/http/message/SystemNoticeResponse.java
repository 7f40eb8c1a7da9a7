/*
 * Notice list response. noticeList has a setter and stays null until set, while each Notice is
 * read-only.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 系统公告（00010501）
 */
public class SystemNoticeResponse extends BaseResponse {
	private List<Notice> noticeList;

	public List<Notice> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<Notice> noticeList) {
		this.noticeList = noticeList;
	}

	/** 一条公告 */
	public static class Notice {
		private String title;
		private String content;
		/**
		 * Kept as raw text; nothing here parses it into a date.
		 */
		private String createTime;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}
