package com.telsatra.client.entity;

/**
 * 已学习的章节，保存在本地数据库(sportEdu.db)：一个用户学过的一个章节一行
 */
public class CourseLearnedInfo {
	private int id;
	private String userId;
	private String courseChapterId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCourseChapterId() {
		return courseChapterId;
	}

	public void setCourseChapterId(String courseChapterId) {
		this.courseChapterId = courseChapterId;
	}
}
