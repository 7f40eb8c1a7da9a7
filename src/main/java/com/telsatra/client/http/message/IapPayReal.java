/*
 * Holds one pay item as six strings. The uuid, payAmount, realAmount and isUse setters trim
 * surrounding whitespace and keep null as null, while yunAmount and itunesId are stored exactly as
 * given.
 */
package com.telsatra.client.http.message;

public class IapPayReal {
		
	private String uuid;
	private String itunesId;
	private String payAmount;
	private String realAmount;
	
	private String isUse;
	private String yunAmount;


	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		// For example, " a1 " is stored as "a1", and null stays null instead of throwing.
		this.uuid = uuid == null ? null : uuid.trim();
	}
	
	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount == null ? null : payAmount.trim();
	}

	public String getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(String realAmount) {
		this.realAmount = realAmount == null ? null : realAmount.trim();
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse == null ? null : isUse.trim();
	}

	public String getYunAmount() {
		return yunAmount;
	}

	public void setYunAmount(String yunAmount) {
		this.yunAmount = yunAmount;
	}

	public String getItunesId() {
		return itunesId;
	}

	public void setItunesId(String itunesId) {
		this.itunesId = itunesId;
	}
	
}
