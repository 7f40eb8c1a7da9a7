/*
 * Resets a password by phone. The shared SMS-code base class fetches the code with validate type
 * "1", while this screen checks the form and sends the phone, new password and code. On the reset
 * answer it toasts the server's message whatever the code, and it closes only on "0000".
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.FindPasswordRequest;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;

/**
 * 找回密码：手机号 + 短信验证码 + 新密码
 */
public class ForgetPwdActivity extends SmsCodeActivity {
	@ViewInject(R.id.forget_pwd_tel)
	private EditText mTelPhoneEt;
	@ViewInject(R.id.forget_pwd_code)
	private EditText mCodeEt;
	@ViewInject(R.id.forget_pwd_get_veri_code_btn)
	private Button mGetCodeBtn;
	@ViewInject(R.id.forget_pwd_new_pwd_et)
	private EditText mNewPwdEt;
	@ViewInject(R.id.forget_pwd_new_re_et)
	private EditText mNewPwdReEt;

	private static final int FIND_REQUEST = 1;

	public ForgetPwdActivity() {
		// The base class sends this validate type with every code request from this screen.
		super("1");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_layout);
		ViewUtils.inject(this);
		// Hands the injected phone field and code button to the base class, where getCode and the
		// countdown read them, so this must run after inject.
		setCodeViews(mTelPhoneEt, mGetCodeBtn);
		updateHeadTitle(getString(R.string.forget_pwd_txt), true);
	}

	@OnClick({ R.id.forget_pwd_get_veri_code_btn, R.id.complete_btn })
	private void btnClick(View v) {
		switch (v.getId()) {
		case R.id.forget_pwd_get_veri_code_btn:
			getCode();
			break;
		case R.id.complete_btn:
			findPassword();
			break;
		default:
			break;
		}
	}

	private void findPassword() {
		String phone = mTelPhoneEt.getText().toString().trim();
		String code = mCodeEt.getText().toString().trim();
		// Passwords are not trimmed, so leading or trailing spaces count toward the 6-to-30 length
		// and must match in both fields.
		String password = mNewPwdEt.getText().toString();
		String passwordRe = mNewPwdReEt.getText().toString();
		// checkForm toasts the first failing field itself; the two ids supply this screen's
		// wording for a blank new password and a blank repeat.
		if (checkForm(phone, code, password, passwordRe, R.string.new_password_hint, R.string.new_password_re_check)) {
			FindPasswordRequest request = new FindPasswordRequest();
			request.setPhone(phone);
			request.setPasswd(password);
			request.setValidateCode(code);
			sendNetRequest(request, HeaderRequest.PASSWORD_FIND, FIND_REQUEST, true);
		}
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		// Calling super first lets the base class handle the code request, whose actionId 0
		// differs from FIND_REQUEST.
		super.onSuccess(response, url, actionId);
		switch (actionId) {
		case FIND_REQUEST:
			BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
			if (res != null) {
				// The message is shown for success and failure alike; a null parse result shows
				// nothing.
				ToastUtil.showShort(this, res.getMsg());
				if ("0000".equals(res.getCode())) {
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
}
