/*
 * Response that adds one token string, with getter and setter, to the base response fields.
 */
package com.telsatra.client.http.message;

public class PasswordModifyResponse extends BaseResponse {
	String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
