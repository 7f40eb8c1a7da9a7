/*
 * One stored answer per exam question, matched by user, exam and question id. The choices are held
 * as a comma list, so a multiple-choice answer still fits in one row.
 */
package com.telsatra.client.entity;

/**
 * 考试中保存在本地数据库(sportEdu.db)的答案：一道题一行
 */
public class ExamMyAnswer {
	/**
	 * Row key in the local table.
	 */
	private int id;
	private String userId;
	private String examId;
	private String questionId;
	/** 所选选项，逗号分隔，如 "1,3" */
	private String answer;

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

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
