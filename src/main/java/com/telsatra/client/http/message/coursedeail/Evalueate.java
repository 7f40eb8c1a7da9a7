/*
 * One review entry: reviewer nickName and imgUrl, createTime and content, all read-only strings
 * that stay null when not filled.
 */
package com.telsatra.client.http.message.coursedeail;

/**
 * 套餐详情中的一条评价
 */
public class Evalueate {
	private String nickName;
	private String imgUrl;
	private String createTime;
	private String content;

	public String getNickName() {
		return nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}
}
