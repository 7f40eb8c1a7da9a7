/*
 * Walks the registration path from the login screen's register link. A missing phone, an already
 * registered number, the unchecked agreement and a wrong code are each refused with a toast. The
 * right code then registers the number, which logs in on a fresh login screen.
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
public class RegisterActivityTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.register_linear);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

		tap(r, R.id.get_veri_code_btn);
		assertEquals(r.getString(R.string.telphone_check), toast());
		type(r, R.id.regi_telphone_et, "13800000001");
		assertEquals("该手机号已注册", tapAndWaitToast(r, R.id.get_veri_code_btn));

		String phone = "13900000031";
		type(r, R.id.regi_telphone_et, phone);
		tap(r, R.id.get_veri_code_btn);
		// The button becomes unclickable once the code request has gone through, so waiting on it
		// ensures the server has stored a code to read.
		waitUntil(() -> !r.findViewById(R.id.get_veri_code_btn).isClickable());
		String code = smsCode(phone);
		assertNotNull(code);
		type(r, R.id.regi_veri_code_et, code);
		type(r, R.id.regi_password_et, "reg031pw");
		type(r, R.id.regi_password_re_et, "reg031pw");
		// The agreement box is still unchecked, and the toast is checked at once with no wait, so
		// this refusal comes from the screen itself.
		tap(r, R.id.register_btn);
		assertEquals(r.getString(R.string.agree_error), toast());
		((CheckBox) r.findViewById(R.id.regi_agree_cb)).setChecked(true);
		// The typed code differs from the stored one: whichever of the two fixed values is not the
		// real code is used.
		type(r, R.id.regi_veri_code_et, code.equals("111111") ? "222222" : "111111");
		assertEquals("验证码错误", tapAndWaitToast(r, R.id.register_btn));
		type(r, R.id.regi_veri_code_et, code);
		assertEquals(r.getString(R.string.register_success), tapAndWaitToast(r, R.id.register_btn));
		assertTrue(r.isFinishing());

		LoginActivity again = loginOnScreen(phone, "reg031pw");
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals(phone, again.getLastUserAccount());
	}
}
