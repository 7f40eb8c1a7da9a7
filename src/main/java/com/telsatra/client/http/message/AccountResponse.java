/*
 * Holds the account summary. balance and totalCost arrive as strings, rank and score as ints, and
 * costItemList holds the CostItem records.
 */
package com.telsatra.client.http.message;

import com.telsatra.client.entity.CostItem;
import java.util.List;

/**
 * 我的账户：余额、热心榜排名（0 为无）、累计消费、积分与消费记录
 */
public class AccountResponse extends BaseResponse {
	private String balance;
	/**
	 * The int default of 0 is the same as the no-rank value, so a response without this field
	 * shows no rank.
	 */
	private int rank;
	private String totalCost;
	private int score;
	/**
	 * Has no empty-list default and stays null when absent, so check it before iterating.
	 */
	private List<CostItem> costItemList;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public List<CostItem> getCostItemList() {
		return costItemList;
	}

	public void setCostItemList(List<CostItem> costItemList) {
		this.costItemList = costItemList;
	}
}
