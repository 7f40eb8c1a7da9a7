/*
 * Binds a phone number and password to the account whose id, token, nickname and image arrive as
 * intent extras. The get-code button checks the number locally, asks the server through a
 * PHONE_VER request, and only on a "0000" reply starts the 60-second button countdown and has
 * SMSSDK send the SMS. The complete button checks every field and sends the bind request. A "0000"
 * bind reply registers the push channel, stores the user and last login, and finishes with
 * RESULT_OK. The SMS event handler is registered only between onResume and onPause.
 */
package com.telsatra.client.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.entity.UserInfo;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.AppRequest;
import com.telsatra.client.http.message.BandRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.GetCodeResponse;
import com.telsatra.client.http.message.PhoneVerRequest;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.FormatCheckUtil;
import com.telsatra.client.utils.ToastUtil;

public class PhoneBandActivity extends BaseActivity {
		
	@ViewInject(R.id.forget_pwd_tel)private EditText phoneEt;
	@ViewInject(R.id.forget_pwd_code)private EditText codeEt;
	@ViewInject(R.id.forget_pwd_new_pwd_et)private EditText newPwdEt;

	@ViewInject(R.id.forget_pwd_get_veri_code_btn)private Button getCodeBtn;
	@ViewInject(R.id.complete_btn)private Button completeBtn;
	
	@ViewInject(R.id.pwd_see)private TextView pwdSeeView;
	
	/**
	 * Drives the get-code button label. It is created in onCreate, started after the server
	 * accepts the number, and cancelled in onDestroy.
	 */
	private CodeCountdownTimer codeTimer;
    private EventHandler smsHandler;
    Handler uiHandler = new UiHandler(this);

    private UserInfo userInfo = new UserInfo();

	/**
	 * These are copied from the inputs at click time. onSuccess later reuses phone for the SMS
	 * request and passes phone and password to setLastUser.
	 */
	String phone,validateCode, password;

	/**
	 * These are read from the intent extras in onCreate and are null when an extra is absent.
	 * userId goes into the bind and push requests; all four are copied into userInfo after a
	 * successful bind.
	 */
	String userId;
	String nickname;
	String imageUrl;
	String token;

	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_NICKNAME = "nickname";
	public static final String EXTRA_IMAGE = "image";
	
	/**
	 * Each request passes one of these ids to sendNetRequest, and it comes back as actionId in
	 * onSuccess to pick how the reply is parsed.
	 */
	private static final int TYPE_BAND=0,TYPE_GET_CODE=1,TYPE_SEND_CODE=2,TYPE_UPDATE_PUSH=3;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.band_phone_layout);
		ViewUtils.inject(this);
		updateHeadTitle("绑定手机", true);
		
		// 60000 ms in total with 1000 ms ticks, so the label counts down about once per second for
		// a minute.
		codeTimer = new CodeCountdownTimer(60*1000, 1*1000);
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET", false);

		userId = getIntent().getStringExtra(EXTRA_USER_ID);
      	nickname=getIntent().getStringExtra(EXTRA_NICKNAME);
      	imageUrl=getIntent().getStringExtra(EXTRA_IMAGE);
      	token=getIntent().getStringExtra(EXTRA_TOKEN);
      	
      	smsHandler = new SmsEventHandler(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Paired with the unregister call in onPause, so SMS events reach the handler only while
		// the screen is in front.
		SMSSDK.registerEventHandler(smsHandler);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		SMSSDK.unregisterEventHandler(smsHandler);
	}
	
	/**
	 * 用于记录密码输入框的状态，true为可见  false为不可见，默认不可见
	 */
	boolean passwordVisible=false;
	@OnClick({R.id.forget_pwd_get_veri_code_btn, R.id.complete_btn,R.id.pwd_see})
	private void onViewClicked(View view) {
	
		switch (view.getId()) {
		case R.id.forget_pwd_get_veri_code_btn:
			requestVerifyCode();
			break;
		case R.id.pwd_see:
			// Toggles the password field. When hidden, it switches to plain text with the "open"
			// icon; when shown, it switches back to dots with the "close" icon.
			if(passwordVisible){
				newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				Drawable draw= getResources().getDrawable(R.drawable.close);
				pwdSeeView.setCompoundDrawablesWithIntrinsicBounds(null, null,draw ,  null);
				passwordVisible=false;
			}else{
				newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				Drawable draw= getResources().getDrawable(R.drawable.open);
				pwdSeeView.setCompoundDrawablesWithIntrinsicBounds(null, null,draw ,  null);
				passwordVisible=true;
			}
			// Puts the cursor after the last character so typing continues at the end after the
			// display mode changes.
			newPwdEt.setSelection(newPwdEt.getText().toString().length());
			break;
		case R.id.complete_btn:
			submitBind();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the server request is sent here. The SMS itself is requested in startCodeCountdown once
	 * the server answers "0000".
	 */
	private void requestVerifyCode() {
		phone = phoneEt.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShort(this, getString(R.string.telphone_check));
			return;
		}else if (!FormatCheckUtil.isMobileNumber(phone)) {
			ToastUtil.showShort(this, getString(R.string.telphone_error));
			return;
		}
				
		PhoneVerRequest request = new PhoneVerRequest();
		request.setPhone(phone);
		request.setValidateType("0");
		sendNetRequest(request, HeaderRequest.PHONE_VER, TYPE_SEND_CODE, true);
	}
	
	/**
	 * Called only from onSuccess for TYPE_SEND_CODE. It focuses the code field so the user can
	 * type the SMS code right away.
	 */
	private void startCodeCountdown() {
		codeEt.setFocusable(true);
		codeEt.setFocusableInTouchMode(true);
		codeEt.requestFocus();
		codeTimer.start();
		
		// Uses the phone value saved by requestVerifyCode and passes "86" as the SMSSDK country
		// argument.
		SMSSDK.getVerificationCode("86", phone);
	}
	
	/**
	 * The checks run in order, and the first failure shows its toast and returns. Only the phone
	 * is trimmed. The password must be 6 to 30 characters inclusive: 5 is rejected and 30 is
	 * accepted.
	 */
	private void submitBind() {
		phone = phoneEt.getText().toString().trim();
		validateCode = codeEt.getText().toString();
		password = newPwdEt.getText().toString();	
		
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShort(this, getString(R.string.telphone_check));
			return;
		}else if (!FormatCheckUtil.isMobileNumber(phone)) {
			ToastUtil.showShort(this, getString(R.string.telphone_error));
			return;
		}else if (TextUtils.isEmpty(validateCode)){
			ToastUtil.showShort(this, getString(R.string.vericode_check));
			return;
		}else if (TextUtils.isEmpty(password)) {
			ToastUtil.showShort(this, getString(R.string.new_password_hint));
			return;
		}else if(password.length()<6||password.length()>30) {
			ToastUtil.showShort(this, getString(R.string.password_length_error));
			return;
		}
		
		// re-enabled when the bind response arrives
		completeBtn.setClickable(false);

		BandRequest request = new BandRequest();
		request.setRegPhone(phone);
		request.setPasswd(password);
		request.setValidateCode(validateCode);
		request.setRegPlatform("0");
		request.setUserId(userId);
		sendNetRequest(request, "00010803", TYPE_BAND);
	}
	
	/**
	 * Each branch parses the body for its own action, and the code "0000" means success.
	 */
	@Override
	public void onSuccess(String content, String url, int actionId) {
		super.onSuccess(content, url, actionId);
		
		BaseResponse response;
		switch (actionId) {
		case TYPE_SEND_CODE:
			response = JsonUtils.fromJson(content, BaseResponse.class);
			if ("0000".equals(response.getCode())) {
				startCodeCountdown();
			} else {
				ToastUtil.showShort(this, response.getMsg());
			}
			break;
		case TYPE_BAND:
			response = JsonUtils.fromJson(content, BaseResponse.class);
			// Re-enabled before the code is checked, so after a failure message the user can
			// correct the input and submit again.
			completeBtn.setClickable(true);
			ToastUtil.showShort(this, response.getMsg());
			if("0000".equals(response.getCode())){
	        	// Sent before finish(). Its reply lands in the TYPE_UPDATE_PUSH branch, which only
	        	// parses it.
	        	bindPushChannel(userId);
	        		        	
	        	userInfo.setNickName(nickname);
	        	userInfo.setImgUrl(imageUrl);
	        	userInfo.setUserId(userId);
	        	userInfo.setToken(token);
	        	setLastUser(phone,password);
	        	setUserInfo(userInfo, true);
	        	
	        	// Tells the calling activity that the bind succeeded.
	        	setResult(RESULT_OK);
	        	finish();
			}
			break;
		case TYPE_GET_CODE:
			GetCodeResponse authResponse = JsonUtils.fromJson(content, GetCodeResponse.class);
			if (!"0000".equals(authResponse.getCode())) {
				ToastUtil.showShort(this, "验证码获取失败");
			}
			break;
		case TYPE_UPDATE_PUSH:
			response = JsonUtils.fromJson(content, BaseResponse.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the push user and channel ids saved under Constant.SP_INFO. A key that was never saved
	 * is sent as an empty string.
	 */
	private void bindPushChannel(String userId) {
		SharedPreferences push = getSharedPreferences(Constant.SP_INFO, Context.MODE_PRIVATE);
		AppRequest request = new AppRequest();
		request.setPushUserid(push.getString(Constant.PUSH_USER_ID,""));
		request.setPushChannelid(push.getString(Constant.PUSH_CHANNEL_ID,""));
		request.setUserId(userId);
		request.setUserType("1");
		request.setStatus("1");
		request.setOsType("0");
		sendNetRequest(request, HeaderRequest.SET_TAG, TYPE_UPDATE_PUSH,false);
	}
	
	/**
	 * Each tick disables the button and shows the whole seconds left, for example 59999 ms / 1000
	 * = 59 gives "…59秒". onFinish re-enables it with the plain retry text.
	 */
	class CodeCountdownTimer extends CountDownTimer {
		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			getCodeBtn.setClickable(true);
			getCodeBtn.setText(getString(R.string.get_vericode_again_txt));
		}
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeBtn.setClickable(false);
			getCodeBtn.setText(getString(R.string.get_vericode_again_txt)
					+ (millisUntilFinished / 1000) + "秒");
		}

	}
	
	/**
	 * Cancelling stops further ticks from updating the button after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(codeTimer!= null) {
			codeTimer.cancel();
		}
	}

}
