/*
 * Plain holder for payment request fields: subject, body, an association id and a fee kept as a
 * string, plus three integer codes. Each field has a getter and a setter, and nothing is
 * validated.
 */
package com.telsatra.client.http.message;

public class PayRequest {
	private String subject;
	private String body;
	private String associationId;
	private String totalFee;
	/**
	 * The three int codes default to 0 until their setters are called, and no check limits their
	 * values.
	 */
	private int payType;
	private int type;
	private int reasonType;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getAssociationId() {
		return associationId;
	}
	public void setAssociationId(String associationId) {
		this.associationId = associationId;
	}
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	public String getTotalFee() {
		return totalFee;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public int getPayType() {
		return payType;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	public void setReasonType(int reasonType) {
		this.reasonType = reasonType;
	}
	public int getReasonType() {
		return reasonType;
	}
}
