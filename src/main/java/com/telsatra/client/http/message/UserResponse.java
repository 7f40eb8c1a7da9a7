/*
 * Profile response mixing primitives, which read false or 0 when absent, with reference fields
 * that stay null. Every field has a plain getter and setter.
 */
package com.telsatra.client.http.message;

/**
 * 个人信息（00000110）：签到状态、余额、积分与资料；sex 0 男 1 女
 */
public class UserResponse extends BaseResponse {
	/**
	 * Reads false until set, so a response without the flag reads as not signed in.
	 */
	private boolean signIn;
	private String nickName;
	/**
	 * Kept as a String, so it must be parsed before any arithmetic.
	 */
	private String balance;
	private int score;
	private String imgPath;
	private String regPhone;
	private String email;
	private int sex;
	private String realName;
	private String idcard;
	/**
	 * Integer rather than int, so a missing age stays null instead of 0; unboxing it unchecked
	 * throws NullPointerException.
	 */
	private Integer age;

	public boolean isSignIn() {
		return signIn;
	}

	public void setSignIn(boolean signIn) {
		this.signIn = signIn;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getRegPhone() {
		return regPhone;
	}

	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
