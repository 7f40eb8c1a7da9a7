// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app). This is a plain stand-in, not the
// Alipay service: no payment is made, and pay() answers unpaid in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Like the SDK, meant to run off the main thread. Always answers unpaid: "6001", cancelled by the user. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
