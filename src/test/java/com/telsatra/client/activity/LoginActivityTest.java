/*
 * Robolectric tests drive LoginActivity through its buttons and text fields against the server
 * that TestServer.get() returns. The first test feeds inputs that fail the checks one at a time,
 * each fix exposing the next message. It then logs in and checks the result code, user id, token
 * and the user's pushStatus on the server, and that a new screen shows the last phone number. The
 * second test checks the install tips for QQ and WeChat, then hands a profile straight to the
 * screen's private auth listener twice with one openid, expecting one user id.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.pm.PackageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.telsatra.client.R;
import com.telsatra.client.TestServer;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Gets TestServer's shared instance once, before any test in the class runs.
	 */
	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	@Test
	public void loginChecksInputThenKeepsTheUser() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty, the phone check is the first message shown.
		tap(a, R.id.login_btn);
		assertEquals(a.getString(R.string.telphone_check), toast());
		// Ten digits, one short of the eleven-digit number used below, passes the empty check but
		// fails the format check.
		type(a, R.id.login_telphone_et, "1380000000");
		tap(a, R.id.login_btn);
		assertEquals(a.getString(R.string.telphone_error), toast());
		type(a, R.id.login_telphone_et, "13800000002");
		tap(a, R.id.login_btn);
		assertEquals(a.getString(R.string.password_check), toast());
		type(a, R.id.login_password_et, "123456"); // the other user's password
		// A wrong password is refused by the server, whose message comes back as a toast, and the
		// screen stays open.
		assertEquals("用户名或密码错误", tapAndWaitToast(a, R.id.login_btn));
		assertFalse(a.isFinishing());

		type(a, R.id.login_password_et, "654321");
		tap(a, R.id.login_btn);
		// The login answer arrives asynchronously, so the result code is only read once the screen
		// is finishing.
		waitUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.getLoginStatus());
		assertEquals("u002", a.getUserInfo().getUserId());
		assertNotNull(a.getUserInfo().getToken());
		// pushStatus changes on the server after login, so the test polls until it reads "1".
		waitUntil(() -> "1".equals(userField("u002", "pushStatus")));

		// A screen built after a successful login fills in the last phone number by itself.
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000002", text(next, R.id.login_telphone_et));
	}

	@Test
	public void thirdLoginNeedsAClientThenFindsOrCreatesTheUser() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(a, R.id.qq_login);
		assertEquals(a.getString(R.string.qq_install_login_tips), toast());
		tap(a, R.id.weixi_login);
		assertEquals(a.getString(R.string.weixin_install_login_tips), toast());

		// With QQ installed the screen asks Umeng to authorize; the stand-in has no provider to answer.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(a.getPackageManager()).installPackage(qq);
		// Clears the earlier install tip so that assertNull checks only what this tap shows.
		ShadowToast.reset();
		tap(a, R.id.qq_login);
		assertNull(toast());
		assertFalse(a.isFinishing());

		// The provider's profile answer, handed to the screen as Umeng would: 00010104 creates, then finds.
		String first = thirdLogin(a, "qq-openid-031");
		String again = thirdLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "qq-openid-031");
		assertEquals(first, again);
		assertEquals("小青", userField(first, "nickName"));
		// The stored user carries the profile's screen_name, and the gender "女" is kept as sex
		// "1".
		assertEquals("1", userField(first, "sex"));
	}

	/**
	 * Puts openid, gender, name and picture into a map and passes it to the screen's listener as a
	 * completed QQ authorization with action argument 2. It then waits for the screen to finish,
	 * requires RESULT_OK and the third-login tag, and returns the logged-in user id.
	 */
	private String thirdLogin(LoginActivity a, String openid) throws Exception {
		Map<String, String> data = new HashMap<>();
		data.put("openid", openid);
		data.put("gender", "女");
		data.put("screen_name", "小青");
		data.put("profile_image_url", "/img/q031.png");
		// The name must match the field declared in LoginActivity, or getDeclaredField throws
		// NoSuchFieldException; setAccessible is needed because the field is private.
		Field f = LoginActivity.class.getDeclaredField("umAuthSuccessListener");
		f.setAccessible(true);
		((UMAuthListener) f.get(a)).onComplete(SHARE_MEDIA.QQ, 2, data);
		waitUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.getThirdLoginTag());
		return a.getUserInfo().getUserId();
	}
}
