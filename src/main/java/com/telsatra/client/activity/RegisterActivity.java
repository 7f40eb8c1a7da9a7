/*
 * Registers a phone account. The SMS-code base class fetches the code with validate type "0", and
 * this screen checks the form, requires the agreement box, and sends the phone, password and code
 * with platform "0". If the answer is "0000" it toasts success and closes; any other code shows
 * the server's message, and an unparsable answer shows a generic error.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.RegisterRequest;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;

/**
 * 注册：手机号 + 短信验证码 + 密码
 */
public class RegisterActivity extends SmsCodeActivity {
	@ViewInject(R.id.regi_telphone_et)
	private EditText mTelPhoneEt;
	@ViewInject(R.id.regi_veri_code_et)
	private EditText mCodeEt;
	@ViewInject(R.id.get_veri_code_btn)
	private Button mGetCodeBtn;
	@ViewInject(R.id.regi_password_et)
	private EditText mPasswordEt;
	@ViewInject(R.id.regi_password_re_et)
	private EditText mPasswordReEt;
	@ViewInject(R.id.regi_agree_cb)
	private CheckBox mAgreeCb;

	private static final int REGISTER_REQUEST = 1;

	public RegisterActivity() {
		// The base class sends this validate type with every code request from this screen.
		super("0");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		ViewUtils.inject(this);
		// Must follow inject, which fills the two views passed here.
		setCodeViews(mTelPhoneEt, mGetCodeBtn);
		updateHeadTitle(getString(R.string.register_txt), true);
	}

	@OnClick({ R.id.get_veri_code_btn, R.id.register_btn })
	private void btnClick(View v) {
		switch (v.getId()) {
		case R.id.get_veri_code_btn:
			getCode();
			break;
		case R.id.register_btn:
			register();
			break;
		default:
			break;
		}
	}

	private void register() {
		String phone = mTelPhoneEt.getText().toString().trim();
		String code = mCodeEt.getText().toString().trim();
		String password = mPasswordEt.getText().toString();
		String passwordRe = mPasswordReEt.getText().toString();
		// The two ids supply this screen's wording for a blank password and a blank repeat; on
		// failure checkForm has already toasted the reason.
		if (!checkForm(phone, code, password, passwordRe, R.string.password_check, R.string.password_re_check)) {
			return;
		}
		// Agreement is checked only after the form passes, so its toast never hides a form error.
		if (!mAgreeCb.isChecked()) {
			ToastUtil.showShort(this, getString(R.string.agree_error));
		} else {
			RegisterRequest request = new RegisterRequest();
			request.setRegPhone(phone);
			request.setPasswd(password);
			request.setValidateCode(code);
			request.setRegPlatform("0");
			sendNetRequest(request, HeaderRequest.USER_REGISTER, REGISTER_REQUEST, true);
		}
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		// Calling super handles the code request with actionId 0; REGISTER_REQUEST is 1, so the
		// two answers never collide.
		super.onSuccess(response, url, actionId);
		switch (actionId) {
		case REGISTER_REQUEST:
			BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
			if (res != null && "0000".equals(res.getCode())) {
				ToastUtil.showShort(this, getString(R.string.register_success));
				finish();
			} else if (res != null) {
				ToastUtil.showShort(this, res.getMsg());
			} else {
				ToastUtil.showShort(this, getString(R.string.register_error));
			}
			break;
		default:
			break;
		}
	}
}
