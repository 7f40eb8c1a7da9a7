/*
 * Has setters only, so outside this class the fields can be read only by reflection, such as a
 * JSON serializer. courseId left null suits the my-comments form.
 */
package com.telsatra.client.http.message;

/**
 * 评论列表请求（00010209 课程评论；00000230 我的评论，不带 courseId）：page 从 0 开始，rows 为每页条数
 */
public class CommentRequest {
	private String courseId;
	private int page;
	private int rows;

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

}
