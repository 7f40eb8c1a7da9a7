/*
 * Collects feedback text and an optional contact, then sends them with a loading dialog. The
 * screen closes only when the server answers with code "0000"; any other or unparsable answer
 * keeps the form open and shows a failure toast.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telsatra.client.R;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.AdviceRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.utils.JsonUtils;

/**
 * 意见反馈（00010109）：意见与联系方式
 */
public class AdviceActivity extends BaseActivity {
	private static final int ADVICE_REQUEST = 0;
	private EditText mAdvice;
	private EditText mConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_layout);
		updateHeadTitle(getString(R.string.advice_txt), true);
		mAdvice = (EditText) findViewById(R.id.advice_et);
		mConnect = (EditText) findViewById(R.id.connect_et);
		// Taps on the send button come to onClick below; other views, such as the back key, fall
		// through to the base class.
		findViewById(R.id.send_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.send_btn) {
			super.onClick(v);
			return;
		}
		String content = mAdvice.getText().toString().trim();
		// Blank or whitespace-only feedback is rejected before any request is made; the contact
		// field may be left empty.
		if (TextUtils.isEmpty(content)) {
			showToast(getString(R.string.advice_empty_tips));
			return;
		}
		AdviceRequest request = new AdviceRequest();
		request.setContent(content);
		request.setConnect(mConnect.getText().toString().trim());
		// The user id is attached only when logged in and the saved user info parses; otherwise
		// the feedback goes out without one.
		if (getLoginStatus() && getUserInfo() != null) {
			request.setUserId(getUserInfo().getUserId());
		}
		sendNetRequest(request, HeaderRequest.ADVICE, ADVICE_REQUEST, true);
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
		if (res != null && "0000".equals(res.getCode())) {
			showToast(getString(R.string.advice_send_success));
			finish();
		} else {
			showToast(getString(R.string.advice_send_fail));
		}
	}
}
