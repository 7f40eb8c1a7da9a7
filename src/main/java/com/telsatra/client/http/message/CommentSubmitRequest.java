/*
 * Has setters only, and no getter reads the fields back. score is a primitive int, so a score that
 * is never set stays 0, the comment-only case.
 */
package com.telsatra.client.http.message;

/**
 * 提交评论请求（00000210）：score 为 0 时只评论不打分
 */
public class CommentSubmitRequest {
	private String courseId;
	private int score;
	private String content;

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
