/*
 * On each broadcast it receives, creates a WeChat API object from the given context and registers
 * this app with it under the WeChat app id from Constant.
 */
package com.telsatra.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telsatra.client.utils.Constant;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(Constant.WEIXIN_APPID);
	}
}
