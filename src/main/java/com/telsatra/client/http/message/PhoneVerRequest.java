/*
 * Request holding a phone number and a validateType string, both settable; no value of
 * validateType is checked here.
 */
package com.telsatra.client.http.message;

public class PhoneVerRequest {
	String phone;
	String validateType;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getValidateType() {
		return validateType;
	}

	public void setValidateType(String validateType) {
		this.validateType = validateType;
	}

}
