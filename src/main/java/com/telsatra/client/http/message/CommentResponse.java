/*
 * Holds one of two lists of Evalueate entries, chosen by the query. Neither list has a default or
 * a setter, so whichever list is not filled stays null.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 评论列表返回：evalList 为课程评论（00010209），myEvalList 为我的评论（00000230）
 */
public class CommentResponse extends BaseResponse {
	private List<Evalueate> evalList;
	private List<Evalueate> myEvalList;

	public List<Evalueate> getEvalList() {
		return evalList;
	}

	public List<Evalueate> getMyEvalList() {
		return myEvalList;
	}

	/** 一条评论：score 为 0 表示未打分 */
	public static class Evalueate {
		private String imgUrl;
		private String nickName;
		private String createTime;
		private String content;
		/**
		 * A primitive int, so a missing score reads as 0, the same as unrated.
		 */
		private int score;

		public String getImgUrl() {
			return imgUrl;
		}

		public String getNickName() {
			return nickName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getContent() {
			return content;
		}

		public int getScore() {
			return score;
		}
	}
}
