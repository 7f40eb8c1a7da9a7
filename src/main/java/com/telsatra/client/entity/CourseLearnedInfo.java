/*
 * One learned-chapter row with a long id. userId and courseChapterId are the columns lookups match
 * on, as in CourseChapterFragment.markLearned.
 */
package com.telsatra.client.entity;

/**
 * 章节已学习记录（sportEdu.db），每个用户每个章节一条
 */
public class CourseLearnedInfo {
	private long id;
	private String userId;
	private String courseChapterId;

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

	public void setCourseChapterId(String courseChapterId) {
		this.courseChapterId = courseChapterId;
	}
}
