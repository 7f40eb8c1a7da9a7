/*
 * Carries what a payment screen needs about one item and the buyer's funds. price and balance are
 * doubles, while isReturn and returnRatio stay strings.
 */
package com.telsatra.client.http.message;

/**
 * 支付页信息：课程图片、名称、价格、用户余额，以及消费返还（isReturn 为 "0" 时返还 returnRatio%）
 */
public class BuyCourseResponse extends BaseResponse {
	private String imgUrl;
	private String courseName;
	private double price;
	private double balance;
	/**
	 * Compare this as text. null, or any value other than "0", means no return.
	 */
	private String isReturn;
	/**
	 * Held as text, so a ratio such as "5" must be parsed before any arithmetic.
	 */
	private String returnRatio;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(String isReturn) {
		this.isReturn = isReturn;
	}

	public String getReturnRatio() {
		return returnRatio;
	}

	public void setReturnRatio(String returnRatio) {
		this.returnRatio = returnRatio;
	}
}
