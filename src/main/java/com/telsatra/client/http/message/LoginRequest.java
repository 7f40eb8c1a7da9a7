/*
 * Holds the login userName and passwd as package-private strings with plain getters and setters.
 */
package com.telsatra.client.http.message;

public class LoginRequest {
	String userName;
	String passwd;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

}
