/*
 * Tests PasswordModifyActivity with a user added to the server for this test only. The test logs
 * that user in to capture a token, then submits inputs that fail the checks in turn: an empty old
 * password, a too-short new password, a mismatched repeat, and an old password the server rejects.
 * A correct change finishes the screen and gives a new token. Afterwards the old password no
 * longer logs in and the new one does.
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
public class PasswordModifyActivityTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	@Test
	public void checksThenChangesThePasswordWithTheToken() throws Exception {
		String phone = "13900000061";
		addUser("{\"userId\":\"u961\",\"phone\":\"" + phone + "\",\"password\":\"oldpw061\",\"nickName\":\"改密\"}");
		String token = loginOnScreen(phone, "oldpw061").getUserInfo().getToken();
		// opened from the personal centre as a plain screen
		PasswordModifyActivity m = Robolectric.buildActivity(PasswordModifyActivity.class).setup().get();

		tap(m, R.id.save_btn);
		assertEquals(m.getString(R.string.old_password_hint), toast());
		type(m, R.id.old_pwd_et, "oldpw061");
		// "12345" (five characters) fails the length check, while "newpw061" (eight) passes it
		// below.
		type(m, R.id.new_pwd_et, "12345");
		tap(m, R.id.save_btn);
		assertEquals(m.getString(R.string.password_length_error), toast());
		type(m, R.id.new_pwd_et, "newpw061");
		type(m, R.id.new_pwd_re_et, "newpw06");
		tap(m, R.id.save_btn);
		assertEquals(m.getString(R.string.password_error), toast());
		type(m, R.id.new_pwd_re_et, "newpw061");
		type(m, R.id.old_pwd_et, "wrongold");
		assertEquals("原密码错误", tapAndWaitToast(m, R.id.save_btn));
		assertFalse(m.isFinishing());

		type(m, R.id.old_pwd_et, "oldpw061");
		assertEquals(m.getString(R.string.password_modify_success), tapAndWaitToast(m, R.id.save_btn));
		assertTrue(m.isFinishing());
		// A successful change replaces the stored token, so the one captured at login no longer
		// matches.
		assertNotEquals(token, m.getUserInfo().getToken());

		// With the old password the login screen stays open instead of finishing.
		assertFalse(loginOnScreen(phone, "oldpw061").isFinishing());
		assertEquals("u961", loginOnScreen(phone, "newpw061").getUserInfo().getUserId());
	}
}
