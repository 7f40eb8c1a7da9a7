package com.telsatra.client.http.message;

public class BandRequest {
	String regPhone;
	String passwd;
	String validateCode;
	String regPlatform;
	String userId;

	public String getRegPhone() {
		return regPhone;
	}

	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getRegPlatform() {
		return regPlatform;
	}

	public void setRegPlatform(String regPlatform) {
		this.regPlatform = regPlatform;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
