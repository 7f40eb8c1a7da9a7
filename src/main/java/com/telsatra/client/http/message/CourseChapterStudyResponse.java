/*
 * Returns a course's chapters and its exam flags. hasExam and examUnderway are ints, so an absent
 * value reads as 0, the "no" case.
 */
package com.telsatra.client.http.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习返回（00000213）：章节列表与考试信息
 */
public class CourseChapterStudyResponse extends BaseResponse {
	/**
	 * Starts as an empty list with no setter, so a fresh object returns an empty list rather than
	 * null.
	 */
	private List<CourseChapter> chapterList = new ArrayList<CourseChapter>();
	/** 是否有考试：1有；0无 */
	private int hasExam;
	/** 考试说明 */
	private String examTip;
	/** 是否有已开始未提交的考试：1有；0无 */
	private int examUnderway;

	public List<CourseChapter> getChapterList() {
		return chapterList;
	}

	public int getHasExam() {
		return hasExam;
	}

	public String getExamTip() {
		return examTip;
	}

	public int getExamUnderway() {
		return examUnderway;
	}

	/** 一个章节：chapterType "1" 视频，"0" 电子书（zip） */
	public static class CourseChapter {
		private String uuid;
		private String chapterName;
		/**
		 * A string, so compare it with "1" or "0" as text, not as a number.
		 */
		private String chapterType;
		private String chapterUrl;
		/** 视频时长 */
		private String lastTime;
		/** 已学习（本机记录） */
		private boolean learned;

		public String getUuid() {
			return uuid;
		}

		public String getChapterName() {
			return chapterName;
		}

		public String getChapterType() {
			return chapterType;
		}

		public String getChapterUrl() {
			return chapterUrl;
		}

		public String getLastTime() {
			return lastTime;
		}

		public boolean isLearned() {
			return learned;
		}

		public void setLearned(boolean learned) {
			this.learned = learned;
		}
	}
}
