/*
 * Drives the phone-binding screen end to end against the shared stub server. A user who exists
 * only through a third-party login binds a new phone and password, then logs in with them on the
 * login screen. The test checks the empty-phone toast, the refusal of an already registered
 * number, the verification code read back from the server's data, the password visibility toggle,
 * and what the screen stores on success.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.telsatra.client.R;
import com.telsatra.client.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneBandActivityTest {

	/**
	 * Starting the server also points the app at it through a system property, so this must run
	 * before the first activity is built.
	 */
	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	@Test
	public void thirdPartyUserBindsAPhoneAndLogsInWithIt() throws Exception {
		// A user made by a WeChat login (no phone yet), with the token that login gave.
		addUser("{\"userId\":\"u951\",\"thirdTag\":\"wx-openid-051\",\"nickName\":\"微信用户\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBandActivity.class)
				.putExtra(PhoneBandActivity.EXTRA_USER_ID, "u951")
				.putExtra(PhoneBandActivity.EXTRA_TOKEN, TestServer.get().newToken("u951"))
				.putExtra(PhoneBandActivity.EXTRA_NICKNAME, "微信用户");
		PhoneBandActivity b = Robolectric.buildActivity(PhoneBandActivity.class, intent).setup().get();

		tap(b, R.id.complete_btn);
		assertEquals(b.getString(R.string.telphone_check), toast());
		type(b, R.id.forget_pwd_tel, "13800000002");
		assertEquals("该手机号已注册", tapAndWaitToast(b, R.id.forget_pwd_get_veri_code_btn));

		String phone = "13900000051";
		type(b, R.id.forget_pwd_tel, phone);
		// 00010116 answers 0000; the SMS SDK stand-in then reports that it sent nothing.
		assertEquals("验证码获取失败", tapAndWaitToast(b, R.id.forget_pwd_get_veri_code_btn));
		assertFalse(b.findViewById(R.id.forget_pwd_get_veri_code_btn).isClickable());
		// The code is read from the server's data, because no message is actually delivered in the
		// test.
		type(b, R.id.forget_pwd_code, smsCode(phone));
		type(b, R.id.forget_pwd_new_pwd_et, "band051pw");
		tap(b, R.id.pwd_see);
		assertTrue(((EditText) b.findViewById(R.id.forget_pwd_new_pwd_et)).getTransformationMethod()
				instanceof HideReturnsTransformationMethod);
		assertEquals("绑定成功", tapAndWaitToast(b, R.id.complete_btn));
		assertTrue(b.isFinishing());
		// Success finishes the screen with RESULT_OK and stores the login under the same userId,
		// with the new phone as the last account.
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		assertTrue(b.getLoginStatus());
		assertEquals("u951", b.getUserInfo().getUserId());
		assertEquals(phone, b.getLastUserAccount());

		// Logging in with the bound phone and the new password shows that the server saved both
		// for the same user.
		LoginActivity login = loginOnScreen(phone, "band051pw");
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("u951", login.getUserInfo().getUserId());
	}
}
