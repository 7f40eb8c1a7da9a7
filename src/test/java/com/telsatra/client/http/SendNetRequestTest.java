package com.telsatra.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsatra.client.TestServer;
import com.telsatra.client.activity.BaseActivity;

/** Requests sent through BaseActivity reach the stub server, and its answers come back to onSuccess. */
@RunWith(RobolectricTestRunner.class)
public class SendNetRequestTest {

	/** A screen that keeps the last answer it was handed. */
	public static class AnswerActivity extends BaseActivity {
		String answer;
		int action = -1;

		@Override
		public void onSuccess(String response, String url, int actionId) {
			answer = response;
			action = actionId;
		}
	}

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	private JsonObject send(Object request, String code) throws InterruptedException {
		AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
		activity.sendNetRequest(request, code, 0x88, true);
		for (int i = 0; i < 200 && activity.answer == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull("no answer for " + code, activity.answer);
		assertEquals(0x88, activity.action);
		return JsonParser.parseString(activity.answer).getAsJsonObject();
	}

	@Test
	public void versionCheckIsComputedFromTheVersionSent() throws Exception {
		JsonObject old = send(Collections.singletonMap("versionCode", "01010110"), HeaderRequest.UPDATE_APP);
		assertEquals("0000", old.get("code").getAsString());
		assertEquals("01010120", old.get("versionCode").getAsString());
		JsonObject newest = send(Collections.singletonMap("versionCode", "01010120"), HeaderRequest.UPDATE_APP);
		assertEquals("0500", newest.get("code").getAsString());
	}

	@Test
	public void loginCodeWithoutTokenIsRefused() throws Exception {
		JsonObject answer = send(Collections.emptyMap(), HeaderRequest.GET_PERSONAL_INFO);
		assertEquals("0002", answer.get("code").getAsString());
		assertNotNull(answer.get("msg"));
	}
}
