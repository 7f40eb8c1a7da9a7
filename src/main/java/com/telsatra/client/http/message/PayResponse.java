/*
 * Order result with orderId plus either lanchPay, matching the lanchPay parameter of
 * PayUtils.startAliPay, or the seven WeChat fields that PayUtils.startWxPay copies one-to-one into
 * a PayReq. Fields the response does not carry stay null.
 */
package com.telsatra.client.http.message;

/**
 * 下单结果：余额支付只看 code；支付宝为 lanchPay（交给支付宝的订单串）；微信为调起支付所需的参数
 */
public class PayResponse extends BaseResponse {
	private String orderId;
	private String lanchPay;
	private String appId;
	private String partnerId;
	private String prepayId;
	private String packageValue;
	private String nonceStr;
	private String timeStamp;
	private String sign;

	public String getOrderId() {
		return orderId;
	}

	public String getLanchPay() {
		return lanchPay;
	}

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSign() {
		return sign;
	}
}
