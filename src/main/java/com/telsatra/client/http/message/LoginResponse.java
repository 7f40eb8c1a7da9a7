/*
 * Adds the user's id, token, nickName and imgUrl to the common code and msg. SendNetRequestManager
 * builds its token header from stored UserInfo, not from this class.
 */
package com.telsatra.client.http.message;

public class LoginResponse extends BaseResponse {
	String userId;
	String token;
	String nickName;
	String imgUrl;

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

}
