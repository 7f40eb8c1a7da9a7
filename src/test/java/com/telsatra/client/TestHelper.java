package com.telsatra.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.telsatra.client.activity.BaseActivity;
import com.telsatra.client.activity.CourseDetailActivity;
import com.telsatra.client.activity.HomeActivity;
import com.telsatra.client.activity.LoginActivity;
import com.telsatra.client.activity.PersonalCenterActivity;
import com.telsatra.client.entity.UserInfo;
import com.telsatra.client.service.DownloadService;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;

import server.StubServer;

/** Helpers shared by the tests: waiting for the stub server, typing, tapping, toasts, logins, the server's data. */
public final class TestHelper {

	/** A screen that keeps the last answer it was handed. */
	public static class AnswerActivity extends BaseActivity {
		public String answer;
		public int action = -1;

		@Override
		public void onSuccess(String response, String url, int actionId) {
			answer = response;
			action = actionId;
		}
	}

	/** Idles the main looper (where the server's answers arrive) until cond holds; fails after 5 s. */
	public static void waitUntil(BooleanSupplier cond) {
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper();
		}
		assertTrue("timed out", cond.getAsBoolean());
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and idles the main looper. */
	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps and waits until a new toast is shown (the server's answer). */
	public static String tapAndWaitToast(Activity a, int id) {
		ShadowToast.reset();
		tap(a, id);
		waitUntil(() -> toast() != null);
		return toast();
	}

	/** Clicks (no idling before the wait) and waits until a new toast is shown. */
	public static String clickAndWaitToast(View v) {
		ShadowToast.reset();
		v.performClick();
		waitUntil(() -> toast() != null);
		return toast();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Lays the view out 1080 wide and height tall. */
	public static void layout(View v, int height) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, height);
	}

	/** A scroll that comes to rest with the last row showing, the list laid out height tall. */
	public static void scrollToBottom(RecyclerView list, int height) throws Exception {
		layout(list, height);
		java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
		state.setAccessible(true);
		state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
		state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
	}

	/** The refresh a pull-down on this SwipeRefreshLayout starts. */
	public static void pullToRefresh(View swipeLayout) throws Exception {
		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(swipeLayout)).onRefresh();
	}

	/** One DownloadManager per app run: a new test is a new run. */
	public static void resetDownloadManager() throws Exception {
		java.lang.reflect.Field f = DownloadService.class.getDeclaredField("DOWNLOAD_MANAGER");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** CourseDetailActivity as the course lists start it (extra courseUUID), once its detail arrived. */
	public static CourseDetailActivity openCourseDetail(String courseId) {
		Intent intent = new Intent().putExtra("courseUUID", courseId);
		final CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
		waitUntil(() -> a.getDetailInfo().getCourseName() != null || a.isFinishing());
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** The personal centre as HomeActivity's personal icon starts it (startActivityForResult). */
	public static PersonalCenterActivity centre() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.icon_personal).performClick();
		Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
	}

	/** A request posted straight to the stub server (POST <base>/rest/, headers code and token); its answer. */
	public static JsonObject post(String code, String token, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().baseUrl() + "/rest/").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("code", code);
		if (token != null) c.setRequestProperty("token", token);
		try (OutputStream os = c.getOutputStream()) {
			os.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private static JsonObject loginAnswer(String phone, String password) throws Exception {
		return post("00010101", null, "{\"userName\":\"" + phone + "\",\"passwd\":\"" + password + "\"}");
	}

	/** Logs in by a post to the server (00010101); stores only the userId and token, through a new BaseActivity. */
	public static void loginKeepingIdAndToken(String phone, String password) throws Exception {
		JsonObject a = loginAnswer(phone, password);
		UserInfo info = new UserInfo();
		info.setUserId(a.get("userId").getAsString());
		info.setToken(a.get("token").getAsString());
		Robolectric.buildActivity(BaseActivity.class).create().get().setUserInfo(info, true);
	}

	/** Logs in by a post to the server; stores the whole answer, through a new BaseActivity; the token. */
	public static String loginKeepingAnswer(String phone, String password) throws Exception {
		JsonObject a = loginAnswer(phone, password);
		assertEquals("0000", a.get("code").getAsString());
		UserInfo info = JsonUtils.fromJson(a.toString(), UserInfo.class);
		Robolectric.buildActivity(BaseActivity.class).create().get().setUserInfo(info, true);
		return info.getToken();
	}

	/** Logs in by a post to the server; writes the whole answer into the login preferences, with no screen. */
	public static void loginIntoPreferences(String phone, String password) throws Exception {
		UserInfo info = JsonUtils.fromJson(loginAnswer(phone, password).toString(), UserInfo.class);
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SP_INFO, Context.MODE_PRIVATE).edit()
				.putString(Constant.USER_INFO, JsonUtils.toJson(info)).putBoolean(Constant.IS_LOGIN, true).commit();
	}

	/** Sends 00010101 through the app's request path from a new AnswerActivity and waits for the answer. */
	private static AnswerActivity loginRequest(String phone, String password, boolean showLoading) {
		AnswerActivity p = Robolectric.buildActivity(AnswerActivity.class).setup().get();
		Map<String, String> req = new HashMap<String, String>();
		req.put("userName", phone);
		req.put("passwd", password);
		p.sendNetRequest(req, "00010101", 0, showLoading);
		waitUntil(() -> p.answer != null);
		return p;
	}

	/** Logs in through the app's request path; stores the whole answer. */
	public static void loginByRequestKeepingAnswer(String phone, String password) {
		AnswerActivity p = loginRequest(phone, password, false);
		p.setUserInfo(JsonUtils.fromJson(p.answer, UserInfo.class), true);
	}

	/**
	 * Logs in through the app's request path with the loading dialog, and stores what LoginActivity stores:
	 * userId, token, nickName, userName, passwd, not a third-party login.
	 */
	public static void loginByRequestAsLoginScreen(String phone, String password) {
		AnswerActivity p = loginRequest(phone, password, true);
		JsonObject a = JsonParser.parseString(p.answer).getAsJsonObject();
		assertEquals("0000", a.get("code").getAsString());
		UserInfo info = new UserInfo();
		info.setUserId(a.get("userId").getAsString());
		info.setToken(a.get("token").getAsString());
		info.setNickName(a.get("nickName").getAsString());
		info.setUserName(phone);
		info.setPasswd(password);
		p.setThirdLoginTag(false);
		p.setUserInfo(info, true);
	}

	/** Logs in from a new login screen; returns it once it finished or showed a toast. */
	public static LoginActivity loginOnScreen(String phone, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_telphone_et, phone);
		type(a, R.id.login_password_et, password);
		ShadowToast.reset();
		tap(a, R.id.login_btn);
		waitUntil(() -> a.isFinishing() || toast() != null);
		return a;
	}

	/** The SMS code the server last sent to the phone (what its log shows), or null. */
	public static String smsCode(String phone) {
		StubServer s = TestServer.get();
		synchronized (s) {
			JsonObject codes = s.data().getAsJsonObject("smsCodes");
			return codes == null || !codes.has(phone) ? null : codes.get(phone).getAsString();
		}
	}

	/** A user of the test's own, put in the server's data. */
	public static JsonObject addUser(String json) {
		StubServer s = TestServer.get();
		JsonObject u = JsonParser.parseString(json).getAsJsonObject();
		synchronized (s) {
			s.list("users").add(u);
		}
		return u;
	}

	/** A field of the server's user with this userId. */
	public static String userField(String userId, String field) {
		StubServer s = TestServer.get();
		synchronized (s) {
			JsonObject u = s.find("users", "userId", userId);
			return u == null || !u.has(field) || u.get(field).isJsonNull() ? null : u.get(field).getAsString();
		}
	}

	/** How many of the server's courses hold value under field (a string or a list of strings). */
	public static int countCourses(String field, String value) {
		int n = 0;
		for (JsonElement e : TestServer.get().list("courses")) {
			JsonElement f = e.getAsJsonObject().get(field);
			if (f != null && (f.isJsonArray() ? f.getAsJsonArray().contains(new JsonPrimitive(value)) : value.equals(f.getAsString()))) n++;
		}
		return n;
	}
}
