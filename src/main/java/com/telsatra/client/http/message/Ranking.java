/*
 * One ranking entry: user id, display name and avatar, plus moneyCost, courseNum and rank. There
 * are getters only, and the numeric fields read 0 when unset.
 */
package com.telsatra.client.http.message;

/**
 * 学习热情排行中的一名学员：花费与所学课程数，rank 为名次（从 1 开始）
 */
public class Ranking {
	private String userId;
	private String nickName;
	private String imgUrl;
	private double moneyCost;
	private int courseNum;
	private int rank;

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public double getMoneyCost() {
		return moneyCost;
	}

	public int getCourseNum() {
		return courseNum;
	}

	public int getRank() {
		return rank;
	}
}
