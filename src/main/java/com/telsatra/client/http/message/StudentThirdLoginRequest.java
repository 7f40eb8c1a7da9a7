/*
 * Third-party login request with thirdTag plus nickName, sex and imgPath profile strings, all with
 * plain accessors; sex is a String here, unlike the int sex in UserRequest and UserResponse.
 */
package com.telsatra.client.http.message;

public class StudentThirdLoginRequest {
	String thirdTag;
	String nickName;
	String sex;
	String imgPath;

	public String getThirdTag() {
		return thirdTag;
	}

	public void setThirdTag(String thirdTag) {
		this.thirdTag = thirdTag;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

}
