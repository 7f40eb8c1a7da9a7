/*
 * Snapshot of a marked exam question, holding its text, answer type and flattened option list so
 * the question can be shown again from the local table. Each row is tied to one exam and one user
 * by examId and userId, next to its own row id.
 */
package com.telsatra.client.entity;

/**
 * 考试中标记的试题，保存在本地数据库(sportEdu.db)
 */
public class ExamSignQuestion {
	private int id;
	private String examId;
	private String userId;
	private String uuid;
	private int num;
	private String content;
	/**
	 * Stored as a plain int and copied from the question as is.
	 */
	private int answerType;
	/** 选项列表，"uuid/option/type/content" 以逗号连接 */
	private String answerList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAnswerType() {
		return answerType;
	}

	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}

	public String getAnswerList() {
		return answerList;
	}

	public void setAnswerList(String answerList) {
		this.answerList = answerList;
	}
}
