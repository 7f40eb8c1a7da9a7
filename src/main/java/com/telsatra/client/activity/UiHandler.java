/*
 * Runs on the main looper, so SMS SDK results posted from any thread reach the UI thread here. Any
 * result other than RESULT_COMPLETE shows a failure toast, unless the screen is already finishing.
 */
package com.telsatra.client.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.smssdk.SMSSDK;

import com.telsatra.client.utils.ToastUtil;

/**
 * 在主线程处理短信验证码 SDK 的结果：what 为事件，arg1 为结果；获取失败时提示
 */
class UiHandler extends Handler {
	private final PhoneBandActivity activity;

	UiHandler(PhoneBandActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 != SMSSDK.RESULT_COMPLETE && !activity.isFinishing()) {
			ToastUtil.showShort(activity, "验证码获取失败");
		}
	}
}
