/*
 * Holds a feedback submission. userId may stay null, and content and connect carry the text and
 * the contact detail.
 */
package com.telsatra.client.http.message;

/**
 * 意见反馈（00010109）：意见内容与联系方式，登录时带 userId
 */
public class AdviceRequest {
	private String userId;
	private String content;
	private String connect;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}
}
