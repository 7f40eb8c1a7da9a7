/*
 * Lets a signed-in user change their password. Tapping save reads the three fields and checks them
 * in order, and a PasswordRequest is sent only when every check passes. On a "0000" reply, the
 * token in the response replaces the one in the stored user info and the screen closes. Other
 * replies show the server's message.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.entity.UserInfo;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.PasswordModifyResponse;
import com.telsatra.client.http.message.PasswordRequest;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;

/**
 * 修改密码
 *
 */
public class PasswordModifyActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView title_tv;
	@ViewInject(R.id.old_pwd_et)
	private EditText mOldPwd;
	@ViewInject(R.id.new_pwd_et)
	private EditText mNewPwd;
	@ViewInject(R.id.new_pwd_re_et)
	private EditText mNewPwdRe;
	@ViewInject(R.id.save_btn)
	private Button mSaveBtn;// 保存设置
	@ViewInject(R.id.back)
	private LinearLayout back;// 返回键
	/**
	 * Text read from the three fields on each save tap.
	 */
	String oldPwd, newPwd, newPedRe;

	/**
	 * Action id that onSuccess uses to match the password reply.
	 */
	private static final int MODIFY_REQUEST = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_layout);
		ViewUtils.inject(this);
		title_tv.setText(getString(R.string.password_modify));
	}

	@OnClick({ R.id.back, R.id.save_btn })
	private void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.save_btn:// 修改密码
			modifyPassword();
			break;
		default:
			break;
		}
	}

	private void modifyPassword() {
		oldPwd = mOldPwd.getText().toString();
		newPwd = mNewPwd.getText().toString();
		newPedRe = mNewPwdRe.getText().toString();
		// Only the first failing check shows a message. The old password only has to be non-empty,
		// and the new one must be 6 to 30 characters inclusive, so 5 characters is rejected and 6
		// is accepted. The confirmation must equal the new password exactly.
		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtil.showShort(this, getString(R.string.old_password_hint));
		} else if (TextUtils.isEmpty(newPwd)) {
			ToastUtil.showShort(this, getString(R.string.new_password_hint));
		} else if (newPwd.length() < 6 || newPwd.length() > 30) {
			ToastUtil.showShort(this, getString(R.string.password_length_error));
		} else if (TextUtils.isEmpty(newPedRe)) {
			ToastUtil.showShort(this, getString(R.string.new_password_re_check));
		} else if (!newPedRe.equals(newPwd)) {
			ToastUtil.showShort(this, getString(R.string.password_error));
		} else {
			PasswordRequest request = new PasswordRequest();
			request.setPasswd(oldPwd);
			request.setPasswdNew(newPwd);
			// Uses the overload without a loading flag.
			sendNetRequest(request, HeaderRequest.PASSWORD_MODIFY, MODIFY_REQUEST);
		}
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		super.onSuccess(response, url, actionId);
		switch (actionId) {
		case MODIFY_REQUEST:
			PasswordModifyResponse res = JsonUtils.fromJson(response, PasswordModifyResponse.class);
			// The token from the reply is written into the stored user info before finish, so the
			// saved session holds the token the server returned.
			if (null != res && "0000".equals(res.getCode())) {
				ToastUtil.showShort(this, getString(R.string.password_modify_success));
				UserInfo userInfo = getUserInfo();
				userInfo.setToken(res.getToken());
				setUserInfo(userInfo,true);
				finish();
			} else if (res != null) {
				ToastUtil.showShort(this, res.getMsg());
			}
			break;
		default:
			break;
		}
	}
}
