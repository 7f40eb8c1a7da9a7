/*
 * Base for the phone-code forms. Subclasses pass a validate type to the constructor and their
 * injected phone field and code button to setCodeViews, then call getCode and checkForm from their
 * click handlers. getCode validates the phone before sending, and a "0000" answer starts a
 * 60-second countdown that keeps the button disabled and shows the remaining seconds. Subclasses
 * must call super.onSuccess so the code answer is handled, and must keep their own actionIds
 * different from GET_CODE_REQUEST.
 */
package com.telsatra.client.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.telsatra.client.R;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.GetCodeResponse;
import com.telsatra.client.http.message.PhoneVerRequest;
import com.telsatra.client.utils.FormatCheckUtil;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;

/**
 * 注册、找回密码共用：获取短信验证码（检查手机号，请求 00010001，成功后按钮倒计时）
 */
abstract class SmsCodeActivity extends BaseActivity {
	/**
	 * Subclass request ids must differ from this value, or their answers would also be read as
	 * code answers.
	 */
	static final int GET_CODE_REQUEST = 0;

	/** 0 注册（手机号须未注册），1 找回密码（手机号须已注册） */
	private final String validateType;
	private EditText mTelPhoneEt;
	private Button mGetCodeBtn;

	/**
	 * Counts 60 seconds with a tick each second; created once per activity and cancelled in
	 * onDestroy.
	 */
	private CodeCountdownTimer codeTimer = new CodeCountdownTimer(60 * 1000, 1000);

	SmsCodeActivity(String validateType) {
		this.validateType = validateType;
	}

	/** 子类注入视图后给出手机号输入框和获取验证码按钮 */
	void setCodeViews(EditText telPhoneEt, Button getCodeBtn) {
		mTelPhoneEt = telPhoneEt;
		mGetCodeBtn = getCodeBtn;
	}

	void getCode() {
		// setCodeViews must have run first, or the phone field is still null here.
		String phone = mTelPhoneEt.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShort(this, getString(R.string.telphone_check));
			return;
		}
		if (!FormatCheckUtil.isMobileNumber(phone)) {
			ToastUtil.showShort(this, getString(R.string.telphone_error));
			return;
		}
		PhoneVerRequest request = new PhoneVerRequest();
		request.setPhone(phone);
		request.setValidateType(validateType);
		sendNetRequest(request, HeaderRequest.USER_GETVERCODE, GET_CODE_REQUEST, true);
	}

	/** 两个表单共用的检查：手机号、验证码、密码（6 到 30 位）及再次输入；提示第一项不通过的，返回是否都通过 */
	boolean checkForm(String phone, String code, String password, String passwordRe, int passwordCheck,
			int passwordReCheck) {
		// Example: with a valid phone and code and the password "abc12" (5 characters), the length
		// message is shown and false is returned before the repeat is compared.
		int message;
		if (TextUtils.isEmpty(phone)) {
			message = R.string.telphone_check;
		} else if (!FormatCheckUtil.isMobileNumber(phone)) {
			message = R.string.telphone_error;
		} else if (TextUtils.isEmpty(code)) {
			message = R.string.vericode_check;
		} else if (TextUtils.isEmpty(password)) {
			message = passwordCheck;
		} else if (password.length() < 6 || password.length() > 30) {
			message = R.string.password_length_error;
		} else if (TextUtils.isEmpty(passwordRe)) {
			message = passwordReCheck;
		} else if (!password.equals(passwordRe)) {
			message = R.string.password_error;
		} else {
			return true;
		}
		ToastUtil.showShort(this, getString(message));
		return false;
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		super.onSuccess(response, url, actionId);
		// Only "0000" starts the countdown. After a failure the button stays usable so the user
		// can retry, and an unparsable answer shows nothing.
		if (actionId == GET_CODE_REQUEST) {
			GetCodeResponse codeResponse = JsonUtils.fromJson(response, GetCodeResponse.class);
			if (codeResponse != null && "0000".equals(codeResponse.getCode())) {
				codeTimer.start();
			} else if (codeResponse != null) {
				ToastUtil.showShort(this, codeResponse.getMsg());
			}
		}
	}

	/** 获取验证码后按钮倒计时，结束后可再次获取 */
	class CodeCountdownTimer extends CountDownTimer {
		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The button is re-enabled only here, since onTick disables it on every tick.
			mGetCodeBtn.setClickable(true);
			mGetCodeBtn.setText(getString(R.string.get_vericode_again_txt));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mGetCodeBtn.setClickable(false);
			// Integer division drops the remainder; for example, 42,300 ms left shows the retry
			// label followed by 42 and the seconds unit.
			mGetCodeBtn.setText(getString(R.string.get_vericode_again_txt) + (millisUntilFinished / 1000) + "秒");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so they no longer update the button after the screen is destroyed.
		codeTimer.cancel();
	}
}
