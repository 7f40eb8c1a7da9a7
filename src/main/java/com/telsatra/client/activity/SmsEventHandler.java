/*
 * Forwards each SMS verification SDK callback to the bound-phone screen's uiHandler as a Message,
 * so the result is handled on that handler's thread instead of the SDK's.
 */
package com.telsatra.client.activity;

import cn.smssdk.EventHandler;

/**
 * 短信验证码 SDK 的回调（可能不在主线程），转给绑定手机界面的 uiHandler 处理
 */
class SmsEventHandler extends EventHandler {
	private final PhoneBandActivity activity;

	SmsEventHandler(PhoneBandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		activity.uiHandler.obtainMessage(event, result, 0, data).sendToTarget();
	}
}
