package com.telsatra.client.http.message;

/**
 * Request holding two password strings, passwd and passwdNew, each with a plain getter and setter;
 * nothing is checked here.
 */
public class PasswordRequest {
	String passwd;
	String passwdNew;

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getPasswdNew() {
		return passwdNew;
	}

	public void setPasswdNew(String passwdNew) {
		this.passwdNew = passwdNew;
	}

}
