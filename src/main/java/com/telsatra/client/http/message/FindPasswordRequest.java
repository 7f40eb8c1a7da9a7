/*
 * Carries a phone number, a passwd and a validateCode for a password reset. The fields are
 * package-private strings, so code in this package can reach them directly.
 */
package com.telsatra.client.http.message;

public class FindPasswordRequest {
	String phone;
	String passwd;
	String validateCode;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

}
