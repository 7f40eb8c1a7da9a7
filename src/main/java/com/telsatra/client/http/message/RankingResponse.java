/*
 * Holds the ranking list and the caller's own entry; both stay null when the response does not
 * fill them.
 */
package com.telsatra.client.http.message;

import java.util.List;

/**
 * 学习热情排行；登录后（00000114）myRanking 为当前用户自己的名次
 */
public class RankingResponse extends BaseResponse {
	private List<Ranking> rankList;
	private Ranking myRanking;

	public List<Ranking> getRankList() {
		return rankList;
	}

	public Ranking getMyRanking() {
		return myRanking;
	}
}
