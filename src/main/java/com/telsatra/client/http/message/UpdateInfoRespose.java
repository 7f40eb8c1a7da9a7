/*
 * New-version details: versionCode, createTime, description, download fileName and fileUrl,
 * fileSize and forceUpdateFlag. When no new version is carried, the strings stay null and the
 * numbers stay 0.
 */
package com.telsatra.client.http.message;

/**
 * 版本检查结果："0000" 带新版本信息，"0500" 已是最新版本
 */
public class UpdateInfoRespose extends BaseResponse {
	private String versionCode;
	private String createTime;
	private String description;
	private String fileName;
	private String fileUrl;
	private long fileSize;
	/** 1 为强制更新 */
	private int forceUpdateFlag;

	public String getVersionCode() {
		return versionCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public long getFileSize() {
		return fileSize;
	}

	public int getForceUpdateFlag() {
		return forceUpdateFlag;
	}
}
