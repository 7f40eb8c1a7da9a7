/*
 * One saved reading position per user and book, with the book identified by its path. progress is
 * an int scroll offset, so restoring means scrolling back to that value.
 */
package com.telsatra.client.entity;

/**
 * 电子书阅读进度（sportEdu.db）：每个用户每本书一条，progress 为纵向滚动位置
 */
public class ReadBookProgress {
	private long id;
	private String userId;
	private String bookPath;
	private int progress;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setBookPath(String bookPath) {
		this.bookPath = bookPath;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
