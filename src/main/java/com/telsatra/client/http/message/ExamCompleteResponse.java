/*
 * Reports an exam result. isPass and accuracy stay strings, so checks on them are text
 * comparisons. Only examUseTime is numeric, and it defaults to 0.
 */
package com.telsatra.client.http.message;

/**
 * 提交考试(00000221)的返回：isPass "1" 为通过，accuracy 为正确率，examUseTime 为用时(秒)
 */
public class ExamCompleteResponse extends BaseResponse {
	private String isPass;
	private String courseName;
	private String accuracy;
	private int examUseTime;

	public String getIsPass() {
		return isPass;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public int getExamUseTime() {
		return examUseTime;
	}
}
