/*
 * Sends requests through BaseActivity's network path from a screen that records its last answer,
 * and checks the stub server's replies. The update check answers 0000 with the newest version for
 * an older one, and 0500 for the newest itself. A code that needs a login is refused with 0002 and
 * a message when no token is held.
 */
package com.telsatra.client.http;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsatra.client.TestServer;
import com.telsatra.client.activity.BaseActivity;

/** Requests sent through BaseActivity reach the stub server, and its answers come back to onSuccess. */
@RunWith(RobolectricTestRunner.class)
public class SendNetRequestTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	private JsonObject send(Object request, String code) throws InterruptedException {
		AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class).setup().get();
		// Any distinct action id would do; 0x88 is checked on return to show that the id passed in
		// is the one handed to onSuccess.
		activity.sendNetRequest(request, code, 0x88, true);
		waitUntil(() -> activity.answer != null);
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
