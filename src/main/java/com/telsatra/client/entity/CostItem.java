/*
 * Holds one account charge. It has only getters, and the cost and the time are both kept as text.
 */
package com.telsatra.client.entity;

/**
 * 一条消费记录：项目名称、金额、时间
 */
public class CostItem {
	private String projectName;
	private String cost;
	private String createTime;

	public String getProjectName() {
		return projectName;
	}

	public String getCost() {
		return cost;
	}

	public String getCreateTime() {
		return createTime;
	}
}
