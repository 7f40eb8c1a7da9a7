/*
 * Single-field request; versionCode is a String, so a numeric version must be converted by the
 * caller.
 */
package com.telsatra.client.http.message;

/**
 * 版本检查请求：当前安装的 versionCode
 */
public class UpdateInfoRequest {
	private String versionCode;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
