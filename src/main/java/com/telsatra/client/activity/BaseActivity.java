/*
 * Base for every screen here: it opens the shared preferences, registers the activity with the app
 * manager and wraps network calls. A request goes out through a new SendNetRequestManager with
 * this activity as listener. The four-argument onSuccess and onError first dismiss the optional
 * loading dialog, then onSuccess hands the body to the three-argument hook that subclasses
 * override, switching on actionId. The same preferences hold the login state, the saved user info
 * as JSON, the third-party login flag and the last account.
 */
package com.telsatra.client.activity;

import java.util.Map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.telsatra.client.R;
import com.telsatra.client.entity.UserInfo;
import com.telsatra.client.http.SendNetRequestManager;
import com.telsatra.client.utils.AppManager;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;

/**
 * 所有界面的基类：网络请求与回调、加载框、标题栏、登录信息
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, RequestManager.RequestListener {
	/** 上传文件的返回都以此 actionId 回调 */
	public static final int UPLOAD_ACTION = 9999;
	/**
	 * Preference key under which setLastUser stores the password next to the account.
	 */
	private static final String USER_PASSWORD = "user_password";

	/**
	 * Assigned in onCreate, so the preference helpers below must not run before super.onCreate.
	 */
	protected SharedPreferences sp_Info;
	/** 触摸过界面 */
	protected boolean commentFlag;
	/**
	 * Created on first use and then reused; it is not cancelable, so it stays up until a callback
	 * or onDestroy dismisses it.
	 */
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp_Info = getSharedPreferences(Constant.SP_INFO, Context.MODE_PRIVATE);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving its window when the activity is
		// destroyed with a request still pending.
		dissDialog();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * The shorter overloads default actionId to 0 and show no loading dialog.
	 */
	public void sendNetRequest(Object request, String code) {
		sendNetRequest(request, code, 0);
	}

	public void sendNetRequest(Object request, String code, int actionId) {
		sendNetRequest(request, code, actionId, false);
	}

	/** showLoading 为 true 时显示加载框，回调时关闭 */
	public void sendNetRequest(Object request, String code, int actionId, boolean showLoading) {
		if (showLoading) {
			jumpDialog();
		}
		// Each call uses a fresh manager; the result comes back to onSuccess or onError carrying
		// the given actionId.
		new SendNetRequestManager(this, this).sendNetRequest(request, code, actionId);
	}

	/** 上传文件，结果以 actionId 9999 回调；type 为文件类型 */
	public void UpLoadNetRequest(String filePath, int type) {
		// Always shows the loading dialog; the upload callback, like any other, dismisses it.
		jumpDialog();
		new SendNetRequestManager(this, this).upLoadFile(filePath, UPLOAD_ACTION);
	}

	@Override
	public void onRequest() {
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		// The dialog is dismissed before the hook runs, so a subclass that starts another loading
		// request from its hook keeps the dialog showing.
		dissDialog();
		onSuccess(response, url, actionId);
	}

	/**
	 * Does nothing by default; subclasses override it and switch on actionId.
	 */
	public void onSuccess(String response, String url, int actionId) {
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		// Every error gets the same generic toast; errorMsg is not shown to the user.
		dissDialog();
		showToast(getString(R.string.connect_failuer_toast));
	}

	public void jumpDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.custom_dialog);
			loadingDialog.setContentView(R.layout.loding_layout);
			loadingDialog.setCancelable(false);
		}
		// Showing a dialog on a finishing activity can fail with a window error, so the show is
		// skipped in that case.
		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	public void dissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void launchActivity(Class<?> clazz) {
		startActivity(new Intent(this, clazz));
	}

	public void launchActivity(Class<?> clazz, Bundle bundle) {
		startActivity(new Intent(this, clazz).putExtras(bundle));
	}

	public void launchActivityForResult(Class<?> clazz, int requestCode) {
		startActivityForResult(new Intent(this, clazz), requestCode);
	}

	public void showToast(String message) {
		ToastUtil.showShort(this, message);
	}

	/** 设置标题栏（head_include）的标题，showBack 为 true 时显示返回键 */
	public void updateHeadTitle(String title, boolean showBack) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
		View back = findViewById(R.id.back);
		back.setVisibility(showBack ? View.VISIBLE : View.GONE);
		// This class's onClick handles only R.id.back, so subclasses that override onClick must
		// pass other ids up to super to keep the back key working.
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	/** 登录用户的信息，未保存时为 null */
	public UserInfo getUserInfo() {
		// Returns null when nothing is saved; otherwise the JSON is parsed again on each call, so
		// edits to the returned object persist only if passed to setUserInfo.
		String json = sp_Info.getString(Constant.USER_INFO, null);
		return json == null ? null : JsonUtils.fromJson(json, UserInfo.class);
	}

	/** 保存用户信息与登录状态；setUserInfo(null, false) 为退出登录 */
	public void setUserInfo(UserInfo info, boolean isLogin) {
		// Putting null for USER_INFO removes the key, so getUserInfo returns null afterwards;
		// commit writes synchronously.
		sp_Info.edit().putString(Constant.USER_INFO, info == null ? null : JsonUtils.toJson(info))
				.putBoolean(Constant.IS_LOGIN, isLogin).commit();
	}

	public boolean getLoginStatus() {
		return sp_Info.getBoolean(Constant.IS_LOGIN, false);
	}

	public boolean getThirdLoginTag() {
		return sp_Info.getBoolean(Constant.THIRD_LOGIN_TAG, false);
	}

	public void setThirdLoginTag(boolean isThirdLogin) {
		sp_Info.edit().putBoolean(Constant.THIRD_LOGIN_TAG, isThirdLogin).commit();
	}

	public String getLastUserAccount() {
		return sp_Info.getString(Constant.USER_ACCOUNT, null);
	}

	public void setLastUser(String account, String password) {
		sp_Info.edit().putString(Constant.USER_ACCOUNT, account).putString(USER_PASSWORD, password).commit();
	}
}
