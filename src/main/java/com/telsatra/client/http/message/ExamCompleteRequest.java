/*
 * Bundles an examId with one MyAnswer per question.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 提交考试(00000221)
 */
public class ExamCompleteRequest {
	private String examId;
	private List<MyAnswer> myAnswers;

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public List<MyAnswer> getMyAnswers() {
		return myAnswers;
	}

	public void setMyAnswers(List<MyAnswer> myAnswers) {
		this.myAnswers = myAnswers;
	}

	/**
	 * MyAnswer is a non-static inner class, so each one needs an enclosing request. This factory
	 * uses the current request as that instance, so callers need not write request.new MyAnswer().
	 * The new answer is not added to myAnswers; callers build the list and pass it to
	 * setMyAnswers.
	 */
	public MyAnswer makeMyAnswer() {
		return new MyAnswer();
	}

	/** 一道题的答案，answer 如 "1,3" */
	public class MyAnswer {
		private String questionId;
		private String answer;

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
}
