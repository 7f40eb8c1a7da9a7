/*
 * Hands server-created orders to the Alipay or WeChat SDK and reports the outcome through
 * onPayListener. Alipay runs synchronously on a worker thread, and its result is parsed and posted
 * to the main thread. WeChat only receives a PayReq built from PayResponse, and this class reports
 * just a failed hand-off.
 */
package com.telsatra.client.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telsatra.client.http.message.PayResponse;

/**
 * 第三方支付：把服务器下好的订单交给支付宝或微信，结果回调 onPayListener（paytype 0 支付宝，1 微信）
 */
public class PayUtils {

	public static final int ALIPAY = 0, WXPAY = 1;

	public interface onPayListener {
		void onPaySuccess(int paytype);

		/** 支付宝：stateCode 为 resultStatus（如 6001 取消，4000 失败）；微信：-1 失败，-2 取消 */
		void onPayFail(int paytype, int stateCode);
	}

	/** 支付宝支付：PayTask.pay 须在子线程调用，结果回到主线程；resultStatus 为 9000 时成功 */
	public static void startAliPay(final Activity activity, final onPayListener listener, final String lanchPay) {
		// Bound to the main looper so the listener always runs on the UI thread, whichever thread
		// called this.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(lanchPay, true);
				final String status = resultStatus(result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(status)) {
							listener.onPaySuccess(ALIPAY);
						} else {
							// A missing or non-numeric status falls back to 4000; with a null
							// result, resultStatus returns "" and the listener gets 4000.
							listener.onPayFail(ALIPAY, status.matches("\\d+") ? Integer.parseInt(status) : 4000);
						}
					}
				});
			}
		}).start();
	}

	/** 取出 "resultStatus={9000};memo={...};result={...}" 中的 resultStatus */
	private static String resultStatus(String result) {
		if (result != null) {
			// Trace for "resultStatus={6001};memo={x}": the first part passes both checks, and the
			// text between the braces, "6001", is returned.
			for (String part : result.split(";")) {
				if (part.startsWith("resultStatus={") && part.endsWith("}")) {
					return part.substring("resultStatus={".length(), part.length() - 1);
				}
			}
		}
		return "";
	}

	/** 微信支付：用服务器返回的参数调起微信；请求未能交给微信时按支付失败（-1）回调 */
	public void startWxPay(Activity activity, onPayListener listener, PayResponse payResponse) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
		msgApi.registerApp(payResponse.getAppId());
		PayReq req = new PayReq();
		req.appId = payResponse.getAppId();
		req.partnerId = payResponse.getPartnerId();
		req.prepayId = payResponse.getPrepayId();
		req.packageValue = payResponse.getPackageValue();
		req.nonceStr = payResponse.getNonceStr();
		req.timeStamp = payResponse.getTimeStamp();
		req.sign = payResponse.getSign();
		// sendReq returning true only means the request reached WeChat; the payment outcome is not
		// delivered by this method.
		if (!msgApi.sendReq(req)) {
			listener.onPayFail(WXPAY, -1);
		}
	}
}
