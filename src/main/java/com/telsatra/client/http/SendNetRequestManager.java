/*
 * Sends requests to the server through the shared RequestManager: sendNetRequest turns a request
 * object into JSON and posts it to REQUEST_URL, while upLoadFile sends a file to
 * REQUEST_UPLOAD_URL. Both build their headers with headers(), which reads the stored user info
 * again on every call. A token saved or cleared after this object is built therefore applies to
 * the next request. The listener given at construction is passed with every request this instance
 * sends.
 */
package com.telsatra.client.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import com.android.volley.manager.RequestManager;
import com.telsatra.client.entity.UserInfo;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;

/**
 * 发送网络请求：请求对象以 JSON 发往服务器，请求码与登录后的 token 放在请求头中
 */
public class SendNetRequestManager {
	private final Context context;
	private final RequestManager.RequestListener listener;

	public SendNetRequestManager(Context context, RequestManager.RequestListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void sendNetRequest(Object request, String code) {
		// The two-argument form sends with actionId 0.
		sendNetRequest(request, code, 0);
	}

	public void sendNetRequest(Object request, String code, int actionId) {
		Map<String, String> headers = headers();
		// headers() builds a new map on each call, so this code header never carries over into
		// another request.
		headers.put("code", code);
		RequestManager.getInstance().post(RequestUrl.REQUEST_URL, JsonUtils.toJson(request), headers, listener, actionId);
	}

	/** 上传文件到 REQUEST_UPLOAD_URL */
	public void upLoadFile(String filePath, int actionId) {
		// Uploads get the token header but no code header.
		RequestManager.getInstance().upload(RequestUrl.REQUEST_UPLOAD_URL, new File(filePath), headers(), listener, actionId);
	}

	private Map<String, String> headers() {
		Map<String, String> headers = new HashMap<String, String>();
		// With nothing stored, json is null and parsing is skipped, so the request goes out with
		// no token header. For example, before login only the code header is sent.
		String json = context.getSharedPreferences(Constant.SP_INFO, Context.MODE_PRIVATE).getString(Constant.USER_INFO, null);
		UserInfo info = json == null ? null : JsonUtils.fromJson(json, UserInfo.class);
		if (info != null && info.getToken() != null) {
			headers.put("token", info.getToken());
		}
		return headers;
	}
}
