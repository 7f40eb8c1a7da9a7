/*
 * Describes an exam session and carries one page of questions, each with its options. Question and
 * Answer are non-static inner classes, so every instance holds a reference to an enclosing
 * ExamQueryResponse and cannot be created without one.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 开始考试(00000217)与继续考试(00000218)的返回：考试信息与一页试题；时间单位为秒
 */
public class ExamQueryResponse extends BaseResponse {
	private String examId;
	private String courseName;
	private int totalNum;
	/** 剩余时间 */
	private int examLastTime;
	/** 考试总时间 */
	private int examTotalTime;
	/** 已用时间 */
	private int examUseTime;
	/**
	 * Has no default, so it is null when absent.
	 */
	private List<Question> questionList;

	public String getExamId() {
		return examId;
	}

	public String getCourseName() {
		return courseName;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public int getExamLastTime() {
		return examLastTime;
	}

	public int getExamTotalTime() {
		return examTotalTime;
	}

	public int getExamUseTime() {
		return examUseTime;
	}

	public List<Question> getQuestionList() {
		return questionList;
	}

	/** 试题；num 从 0 开始，answerType 0 为单选 */
	public class Question {
		private String uuid;
		private int num;
		private String content;
		private int answerType;
		private List<Answer> answerList;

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

		public List<Answer> getAnswerList() {
			return answerList;
		}

		public void setAnswerList(List<Answer> answerList) {
			this.answerList = answerList;
		}
	}

	/** 选项；option 1..10 即 A..J，type 0 为文字，否则 content 为图片地址 */
	public class Answer {
		private String uuid;
		/**
		 * Counts from 1, so option 3 is the letter C. In code this is (char) ('A' + option - 1).
		 */
		private int option;
		private int type;
		private String content;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public int getOption() {
			return option;
		}

		public void setOption(int option) {
			this.option = option;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		/** 存入本地数据库的形式 "uuid/option/type/content"，ExamActivity 读回时按此拆分 */
		@Override
		public String toString() {
			// String concatenation writes null fields as "null". For example, uuid "q7", option 2,
			// type 0 and content "Yes" give "q7/2/0/Yes". A content holding "/", such as an image
			// address, adds separators, so splitting on every "/" gives more than four parts.
			return uuid + "/" + option + "/" + type + "/" + content;
		}
	}
}
