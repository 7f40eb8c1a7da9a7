/*
 * Carries the push registration ids pushUserid and pushChannelid together with userId, userType,
 * status and osType, all as strings. The fields have package access, so code in this package can
 * read or write them without the accessors.
 */
package com.telsatra.client.http.message;

public class AppRequest {
	String pushUserid;
	String pushChannelid;
	String userId;
	String userType;
	String status;
	String osType;

	public String getPushUserid() {
		return pushUserid;
	}

	public void setPushUserid(String pushUserid) {
		this.pushUserid = pushUserid;
	}

	public String getPushChannelid() {
		return pushChannelid;
	}

	public void setPushChannelid(String pushChannelid) {
		this.pushChannelid = pushChannelid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

}
