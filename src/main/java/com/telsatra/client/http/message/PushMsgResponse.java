/*
 * Adds a pushStatus string to the BaseResponse fields; it is null until set.
 */
package com.telsatra.client.http.message;

public class PushMsgResponse extends BaseResponse {
	private String pushStatus;

	public String getPushStatus() {
		return pushStatus;
	}

	public void setPushStatus(String pushStatus) {
		this.pushStatus = pushStatus;
	}
}
