/*
 * Mutable bean shared by the download manager and the update check. The download fields track one
 * file: its URL, target name and path, progress against total length, the resume and rename
 * choices, a state and the live HttpHandler. The update fields carry the server's version data and
 * are set separately from download progress.
 */
package com.telsatra.client.entity;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 下载记录，由 DownloadManager 保存在本地数据库(sportEdu.db)；
 * 版本更新时也用它带着服务器给的新版本信息（versionCode、description 等）。
 * 更新包的地址 fileUrl 与下载地址 downloadUrl 是同一个值。
 */
public class DownloadInfo {

	/**
	 * Row key in the local table.
	 */
	private long id;
	// 下载中的任务，不存库
	private HttpHandler<File> handler;
	/**
	 * State of the transfer as given by xUtils HttpHandler.State.
	 */
	private HttpHandler.State state;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	/**
	 * Measured against fileLength; for example, 512 of 2048 means a quarter done. Both are long,
	 * so sizes beyond Integer.MAX_VALUE fit.
	 */
	private long progress;
	private long fileLength;
	private boolean autoResume;
	private boolean autoRename;

	// 版本更新信息
	private String versionCode;
	private String createTime;
	private String description;
	/**
	 * Size sent with the update information, kept apart from fileLength, which belongs to the
	 * running download.
	 */
	private long fileSize;
	/** 1 为强制更新 */
	private int forceUpdateFlag;

	public DownloadInfo() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Alias: reading or writing fileUrl reads or replaces downloadUrl, so setting either one
	 * overwrites the other.
	 */
	public String getFileUrl() {
		return downloadUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.downloadUrl = fileUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getForceUpdateFlag() {
		return forceUpdateFlag;
	}

	public void setForceUpdateFlag(int forceUpdateFlag) {
		this.forceUpdateFlag = forceUpdateFlag;
	}
}
