/*
 * Base fragment that sends requests through SendNetRequestManager with itself as the listener and
 * routes results back. On success it closes the host's dialog and calls the three-argument
 * onSuccess that subclasses override. Errors go to the host's onError. The host activity must be a
 * BaseActivity.
 */
package com.telsatra.client.fragment;

import java.util.Map;

import android.support.v4.app.Fragment;

import com.android.volley.manager.RequestManager;
import com.telsatra.client.activity.BaseActivity;
import com.telsatra.client.http.SendNetRequestManager;

/**
 * 页签的基类：网络请求与回调，加载框用所在界面的
 */
public class BaseFragment extends Fragment implements RequestManager.RequestListener {

	public void sendNetRequest(Object request, String code, int actionId) {
		sendNetRequest(request, code, actionId, false);
	}

	/** showLoading 为 true 时显示加载框，回调时关闭 */
	public void sendNetRequest(Object request, String code, int actionId, boolean showLoading) {
		if (showLoading) {
			((BaseActivity) getActivity()).jumpDialog();
		}
		// A new manager is built for each call, bound to the current activity.
		new SendNetRequestManager(getActivity(), this).sendNetRequest(request, code, actionId);
	}

	@Override
	public void onRequest() {
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
		// Skipped when the fragment is detached, so a late reply neither touches the dialog nor
		// reaches the subclass.
		if (getActivity() != null) {
			((BaseActivity) getActivity()).dissDialog();
			onSuccess(response, url, actionId);
		}
	}

	public void onSuccess(String response, String url, int actionId) {
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		if (getActivity() != null) {
			((BaseActivity) getActivity()).onError(errorMsg, url, actionId);
		}
	}
}
