// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app). This is a plain stand-in, not the
// Alipay service: no payment is made, and pay() answers unpaid in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /**
     * The resultStatus pay() answers: "6001" (cancelled by the user) or "4000" (failed). Nothing
     * outside the tests changes it.
     */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Like the SDK, meant to run off the main thread. Answers "resultStatus={..};memo={..};result={}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String memo = "9000".equals(resultStatus) ? "" : "6001".equals(resultStatus) ? "用户中途取消" : "订单支付失败";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}
