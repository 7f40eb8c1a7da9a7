/*
 * Runs the launch screen: it starts the Baidu push service, then either jumps to HomeActivity when
 * started with SYSTEM_TAG or asks the server for an app update before going home. On first launch
 * HelloActivity runs first, and its return starts the update check; later launches wait 1.5
 * seconds instead. A 0500 reply or a failed request opens HomeActivity and finishes this screen,
 * while 0000 passes the new version's details to UpdateUtil.
 */
package com.telsatra.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.telsatra.client.R;
import com.telsatra.client.entity.DownloadInfo;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.UpdateInfoRequest;
import com.telsatra.client.http.message.UpdateInfoRespose;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.UpdateUtil;
import com.telsatra.client.utils.Utils;
import com.telsatra.client.utils.VersionUtil;

import java.util.Map;

/**
 * 欢迎界面
 * 
 */
public class WelcomeActivity extends BaseActivity {

	private static final int HELLO_REQUESTCODE = 0x001;
	private static final int UPDATE_RESULT = 0x88;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		// 0: 以 api_key 方式登录推送服务
		PushManager.startWork(getApplicationContext(),0,Utils.getMetaValue(this, "api_key"));
		// A SYSTEM_TAG launch skips the intro and the update check and passes the flag on to
		// HomeActivity.
		if (getIntent().getBooleanExtra(HomeActivity.SYSTEM_TAG, false)) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra(HomeActivity.SYSTEM_TAG, true);
			startActivity(intent);
			finish();
		} else {
			initData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 版本更新
		case HELLO_REQUESTCODE:
			// Runs whatever result HelloActivity returns, so leaving it in any way leads to the
			// update check.
			loadData();
			break;

		default:
			break;
		}
	}

	private void initData() {
		// A missing USER_NOTFIRST flag reads as false, so a fresh install counts as a first
		// launch.
		if (!sp_Info.getBoolean(Constant.USER_NOTFIRST, false)) {
			startActivityForResult(
					new Intent(WelcomeActivity.this, HelloActivity.class),
					HELLO_REQUESTCODE);
		} else {
			// The Handler is created on the main thread in onCreate, so loadData runs there after
			// the 1500 ms delay.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			}, 1500);
		}

	}

	/** 升级 **/
	private void loadData() {
		UpdateInfoRequest infoRequest = new UpdateInfoRequest();
		// The installed version code is sent as text.
		infoRequest.setVersionCode(VersionUtil.getVersionCode(this) + "");
		sendNetRequest(infoRequest, HeaderRequest.UPDATE_APP,
				UPDATE_RESULT, false);

	}

	@Override
	public void onSuccess(String response, Map<String, String> headers,
			String url, int actionId) {
		super.onSuccess(response, headers, url, actionId);
		switch (actionId) {
		case UPDATE_RESULT:
			UpdateInfoRespose infoRespose = JsonUtils.fromJson(response,
					UpdateInfoRespose.class);
			// 0500 means no update is needed. 0000 carries the new version, and UpdateUtil takes
			// over from there. An answer that does not parse is ignored, as other codes are.
			if (infoRespose != null && "0500".equals(infoRespose.getCode())) {
				gotoHomePage();
			} else if (infoRespose != null && "0000".equals(infoRespose.getCode())) {
				// 保存升级信息
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.setVersionCode(infoRespose.getVersionCode());
				downloadInfo.setCreateTime(infoRespose.getCreateTime());
				downloadInfo.setDescription(infoRespose.getDescription());
				downloadInfo.setFileName(infoRespose.getFileName());
				downloadInfo.setFileUrl(infoRespose.getFileUrl());
				downloadInfo.setFileSize(infoRespose.getFileSize());
				downloadInfo.setForceUpdateFlag(infoRespose.getForceUpdateFlag());
				UpdateUtil update = new UpdateUtil(
						WelcomeActivity.this,downloadInfo);
				update.createUpdate();

			}
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		switch (actionId) {
		case UPDATE_RESULT:
			// A failed update check still opens HomeActivity, so a network error does not leave
			// the user on this screen.
			gotoHomePage();
			break;
		default:
			break;
		}
	}

	/**
	 * 进入首页
	 */
	private void gotoHomePage() {
		startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
		// Finishing removes the welcome screen, so pressing back in HomeActivity does not return
		// here.
		finish();
	}
}
