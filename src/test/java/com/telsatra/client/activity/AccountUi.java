package com.telsatra.client.activity;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsatra.client.R;
import com.telsatra.client.TestServer;

import server.StubServer;

/** Small helpers for the account screens' tests: typing, tapping, waiting for the stub server. */
final class AccountUi {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void waitUntil(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("timed out", cond.getAsBoolean());
	}

	/** Taps and waits until a new toast is shown (the server's answer). */
	static String tapAndWaitToast(Activity a, int id) throws InterruptedException {
		ShadowToast.reset();
		tap(a, id);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return toast();
	}

	/** Logs in from a new login screen; returns it once it finished or showed a toast. */
	static LoginActivity login(String phone, String password) throws InterruptedException {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.login_telphone_et, phone);
		type(a, R.id.login_password_et, password);
		ShadowToast.reset();
		tap(a, R.id.login_btn);
		waitUntil(() -> a.isFinishing() || toast() != null);
		return a;
	}

	/** The SMS code the server last sent to the phone (what its log shows), or null. */
	static String smsCode(String phone) {
		StubServer s = TestServer.get();
		synchronized (s) {
			JsonObject codes = s.data().getAsJsonObject("smsCodes");
			return codes == null || !codes.has(phone) ? null : codes.get(phone).getAsString();
		}
	}

	/** A user of the test's own, put in the server's data. */
	static JsonObject addUser(String json) {
		StubServer s = TestServer.get();
		JsonObject u = JsonParser.parseString(json).getAsJsonObject();
		synchronized (s) {
			s.list("users").add(u);
		}
		return u;
	}

	/** A field of the server's user with this userId. */
	static String userField(String userId, String field) {
		StubServer s = TestServer.get();
		synchronized (s) {
			JsonObject u = s.find("users", "userId", userId);
			return u == null || !u.has(field) || u.get(field).isJsonNull() ? null : u.get(field).getAsString();
		}
	}
}
