/*
 * Logged-in user record. Id, token, nickname and avatar URL can be read and written, while
 * userName and passwd have setters but no getters in this class.
 */
package com.telsatra.client.entity;

/**
 * 登录用户的信息，保存在 sp_info 中
 */
public class UserInfo {
	private String userId;
	private String token;
	private String nickName;
	private String imgUrl;
	private String userName;
	private String passwd;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
