/*
 * One class serves several request kinds, so each fills only the fields it needs and leaves the
 * rest null. sex and age use different types here than in UserResponse.
 */
package com.telsatra.client.http.message;

/**
 * 个人信息查询（00000110）、签到（00000105）与提交（00000111）的请求
 */
public class UserRequest {
	private String userId;
	private String imgPath;
	private String nickName;
	/**
	 * An int, so an unset sex reads as 0, the value UserResponse's comment gives for male.
	 */
	private int sex;
	private String realName;
	private String idcard;
	private String email;
	/**
	 * A String here while UserResponse.age is an Integer, so values must be converted between the
	 * two.
	 */
	private String age;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
