/*
 * Walks the password reset from the login screen's link through to a fresh login. A short phone
 * number is refused, a valid one gets a code read back from the stub server, and a new password
 * without its repeat is refused. Once the reset succeeds, the old password fails and the new one
 * logs in as u941.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.telsatra.client.R;
import com.telsatra.client.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	@Test
	public void codeThenNewPasswordReplacesTheOldOne() throws Exception {
		String phone = "13900000041";
		addUser("{\"userId\":\"u941\",\"phone\":\"" + phone + "\",\"password\":\"oldpw041\",\"nickName\":\"找回\"}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.forget_password);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());
		ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();

		type(f, R.id.forget_pwd_tel, "139000000");
		tap(f, R.id.forget_pwd_get_veri_code_btn);
		assertEquals(f.getString(R.string.telphone_error), toast());
		type(f, R.id.forget_pwd_tel, phone);
		tap(f, R.id.forget_pwd_get_veri_code_btn);
		// The code button stops being clickable once the request is accepted, which signals that a
		// code exists to read.
		waitUntil(() -> !f.findViewById(R.id.forget_pwd_get_veri_code_btn).isClickable());
		type(f, R.id.forget_pwd_code, smsCode(phone));
		type(f, R.id.forget_pwd_new_pwd_et, "newpw041");
		tap(f, R.id.complete_btn);
		assertEquals(f.getString(R.string.new_password_re_check), toast());
		type(f, R.id.forget_pwd_new_re_et, "newpw041");
		assertEquals("密码重置成功", tapAndWaitToast(f, R.id.complete_btn));
		assertTrue(f.isFinishing());

		assertEquals("用户名或密码错误", toastOf(loginOnScreen(phone, "oldpw041")));
		LoginActivity ok = loginOnScreen(phone, "newpw041");
		assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
		assertEquals("u941", ok.getUserInfo().getUserId());
	}

	/**
	 * A failed login must leave the screen open; the toast then holds the error text.
	 */
	private static String toastOf(LoginActivity a) {
		assertFalse(a.isFinishing());
		return toast();
	}
}
