/*
 * Inherits RegisterRequest's fields and adds userId, so one object carries both.
 */
package com.telsatra.client.http.message;

/** 绑定手机号：注册的字段加上 userId */
public class BandRequest extends RegisterRequest {
	String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
