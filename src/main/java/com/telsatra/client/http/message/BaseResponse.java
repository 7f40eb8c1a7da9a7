/*
 * Every response class here extends this one, so code and msg can be checked before the specific
 * fields are read.
 */
package com.telsatra.client.http.message;

/**
 * 所有接口返回的公共部分：返回码与提示信息
 */
public class BaseResponse {
	/** "0000" 表示成功 */
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
