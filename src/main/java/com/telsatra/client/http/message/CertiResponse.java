/*
 * Adds a link URL field to the fields inherited from BaseResponse.
 */
package com.telsatra.client.http.message;

public class CertiResponse extends BaseResponse{
	String linkUrl;

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
}
