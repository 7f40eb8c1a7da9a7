/*
 * Adds only fileUrl to the common code and msg, with a getter and a setter.
 */
package com.telsatra.client.http.message;

/**
 * 文件上传的返回：fileUrl 为上传后的地址
 */
public class FileUploadResponse extends BaseResponse {
	private String fileUrl;

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
