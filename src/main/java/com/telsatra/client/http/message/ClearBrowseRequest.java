/*
 * Message holding one nullable Integer browsing type, set and read through a getter and setter.
 */
package com.telsatra.client.http.message;

public class ClearBrowseRequest {
	Integer browsingType;
	public Integer getBrowsingType() {
		return browsingType;
	}

	public void setBrowsingType(Integer browsingType) {
		this.browsingType = browsingType;
	}
}
