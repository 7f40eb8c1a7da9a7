/*
 * Tests PayActivity, RewardActivity and RechargeActivity by tapping their controls and then
 * reading the server's records directly. user, balance, bought, unpaidOrders and rewardTimes look
 * records up while holding the server object's lock. The lookups return copies or plain values, so
 * a test compares a figure read before an action with one read after it. payByBalance and
 * confirmDialog follow the screens' shared pattern: choose a method, tap submit, confirm the
 * dialog, then wait for the screen to finish.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsatra.client.R;
import com.telsatra.client.TestServer;

import server.StubServer;

/**
 * Buying, rewarding and recharging against the stub server. Users u071 (balance 200) and u072
 * (balance 10), courses c071 (30) and c072 (60), package p071 (60, holds c072), exam e002
 * (certificate 30). The Alipay / WeChat stand-ins answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	/**
	 * Returns a deep copy of the user record, so later server changes don't alter what the caller
	 * is holding.
	 */
	private static JsonObject user(String id) {
		StubServer s = TestServer.get();
		synchronized (s) {
			return s.find("users", "userId", id).deepCopy();
		}
	}

	/**
	 * Balances are doubles, so the tests compare them with a tolerance of 0.001.
	 */
	private static double balance(String id) {
		return user(id).get("balance").getAsDouble();
	}

	/**
	 * Scans the user's buyCourses array for an exact string match; after a package purchase both
	 * the package id and its course ids appear there.
	 */
	private static boolean bought(String userId, String courseId) {
		for (JsonElement e : user(userId).getAsJsonArray("buyCourses")) {
			if (courseId.equals(e.getAsString())) return true;
		}
		return false;
	}

	/**
	 * Counts payOrders whose userId, associationId and reasonType all match and whose status is
	 * "unpaid". reasonType is compared as a string, e.g. "1" for a course and "5" for a recharge.
	 */
	private static int unpaidOrders(String userId, String associationId, String reasonType) {
		StubServer s = TestServer.get();
		int n = 0;
		synchronized (s) {
			for (JsonElement e : s.list("payOrders")) {
				JsonObject o = e.getAsJsonObject();
				if (userId.equals(o.get("userId").getAsString()) && associationId.equals(o.get("associationId").getAsString())
						&& reasonType.equals(o.get("reasonType").getAsString()) && "unpaid".equals(o.get("status").getAsString())) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * Must run after the click that opens the dialog; it fails if the latest dialog is not
	 * showing, then presses its confirm button.
	 */
	private static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.custom_dialog_confirm).performClick();
	}

	/** PayActivity as CourseDetailActivity / CommentActivity (1) or CoursePackageDetailActivity (4) open it. */
	private static PayActivity openPay(String associationId, int reasonType) throws InterruptedException {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		i.putExtra("associationId", associationId);
		i.putExtra("reasonType", reasonType);
		PayActivity a = Robolectric.buildActivity(PayActivity.class, i).setup().get();
		// Course details load asynchronously; a non-empty name shows they have arrived before any
		// field is read.
		waitUntil(() -> text(a, R.id.pay_tv_course_name).length() > 0);
		return a;
	}

	/**
	 * Returns the toast shown by this payment, or null if none was shown. ShadowToast.reset makes
	 * sure an earlier toast is not returned.
	 */
	private static String payByBalance(PayActivity a) throws InterruptedException {
		((CheckBox) a.findViewById(R.id.pay_cb_ppay)).setChecked(true);
		ShadowToast.reset();
		a.findViewById(R.id.pay_btn_sub).performClick();
		confirmDialog();
		waitUntil(a::isFinishing);
		return toast();
	}

	@Test
	public void job1_buyCourseAndPackageByBalance_lowBalanceRefused() throws Exception {
		loginKeepingAnswer("13800000071", "071071");
		PayActivity a = openPay("c071", 1);
		assertEquals("Python 数据分析", text(a, R.id.pay_tv_course_name));
		assertEquals("￥30.0", text(a, R.id.pay_tv_course_price));
		assertEquals("￥200.0", text(a, R.id.pay_tv_balance));
		// Submitting before any payment method is checked gives this tip, and no dialog opens.
		assertEquals("请选择支付方式", clickAndWaitToast(a.findViewById(R.id.pay_btn_sub)));
		assertEquals("支付成功，您可以到我的课程页进行查看", payByBalance(a));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// 200 minus the course's 30 leaves 170.
		assertEquals(170.0, balance("u071"), 0.001);
		assertTrue(bought("u071", "c071"));

		// The package screen sends reasonType 4: bought as a course purchase, with its courses.
		PayActivity p = openPay("p071", 4);
		assertEquals("数据与前端套餐", text(p, R.id.pay_tv_course_name));
		payByBalance(p);
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		// 170 minus the package's 60 leaves 110.
		assertEquals(110.0, balance("u071"), 0.001);
		assertTrue(bought("u071", "p071") && bought("u071", "c072"));

		// 10 does not cover 30: the box is refused before sending, and the server refuses if sent.
		String token = loginKeepingAnswer("13800000072", "072072");
		PayActivity low = openPay("c071", 1);
		((CheckBox) low.findViewById(R.id.pay_cb_ppay)).setChecked(true);
		// Checking the balance box with a balance of 10 against a price of 30 shows the tip at
		// once and unchecks the box.
		assertEquals(low.getString(R.string.balance_not_enough_txt), toast());
		assertFalse(((CheckBox) low.findViewById(R.id.pay_cb_ppay)).isChecked());
		// Posts the order straight to the server with the token, skipping the screen, so the
		// server-side refusal is checked on its own.
		JsonObject sent = post("00000301", token, "{\"associationId\":\"c071\",\"totalFee\":\"30.0\",\"payType\":2,\"type\":1,\"reasonType\":1}");
		assertEquals("0301", sent.get("code").getAsString());
		assertFalse(bought("u072", "c071"));
	}

	@Test
	public void job2_alipayAndWeChatStayUnpaid() throws Exception {
		loginKeepingAnswer("13800000072", "072072");
		double before = balance("u072");
		PayActivity a = openPay("c071", 1);
		((CheckBox) a.findViewById(R.id.pay_cb_alipay)).setChecked(true);
		// The Alipay stand-in answers 6001 (cancelled); the screen shows the code and stays open.
		assertEquals("6001", clickAndWaitToast(a.findViewById(R.id.pay_btn_sub)));
		// The Alipay attempt still leaves an unpaid course order on the server, while balance and
		// purchases stay unchanged.
		assertEquals(1, unpaidOrders("u072", "c071", "1"));
		assertFalse(a.isFinishing());
		((CheckBox) a.findViewById(R.id.pay_cb_weixin)).setChecked(true);
		// Switching to WeChat ends in the install tip rather than a payment.
		assertEquals(a.getString(R.string.weixin_install_pay_tips), clickAndWaitToast(a.findViewById(R.id.pay_btn_sub)));
		assertFalse(bought("u072", "c071"));
		assertEquals(before, balance("u072"), 0.001);
	}

	@Test
	public void job3_examCertificateByBalance() throws Exception {
		loginKeepingAnswer("13800000071", "071071");
		double before = balance("u071");
		// For an exam opened with reasonType 2, the screen labels the amount as a certificate
		// price and shows the exam name.
		PayActivity a = openPay("e002", 2);
		assertEquals(a.getString(R.string.pay_certifi_price), text(a, R.id.pay_type));
		assertEquals("Java 基础考试", text(a, R.id.pay_tv_course_name));
		assertEquals("￥30.0", text(a, R.id.pay_tv_payamount));
		// Unlike a course purchase, a paid certificate finishes the screen without a toast.
		assertNull(payByBalance(a));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(before - 30, balance("u071"), 0.001);
		// The exam id is recorded as the first entry of the user's paidCertificates.
		assertEquals("e002", user("u071").getAsJsonArray("paidCertificates").get(0).getAsString());
	}

	/**
	 * Reads the course's reward counter, which a successful reward raises by one.
	 */
	private static int rewardTimes(String courseId) {
		StubServer s = TestServer.get();
		synchronized (s) {
			return s.find("courses", "uuid", courseId).get("rewardTimes").getAsInt();
		}
	}

	@Test
	public void job4_rewardRulesBalanceAndTooLow() throws Exception {
		loginKeepingAnswer("13800000072", "072072");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class);
		i.putExtra("COURSENAME", "前端开发实战");
		i.putExtra("COURSEURL", "/img/c072.png");
		i.putExtra("COURSEID", "c072");
		RewardActivity a = Robolectric.buildActivity(RewardActivity.class, i).setup().get();
		waitUntil(() -> text(a, R.id.reward_tv_course_name).length() > 0);
		EditText money = a.findViewById(R.id.reward_money_edit);
		// An empty amount is refused before any method check.
		assertEquals(a.getString(R.string.reward_money_tips), clickAndWaitToast(a.findViewById(R.id.reward_to_pay_btn)));
		money.setText("0");
		// "0" is refused with its own tip.
		assertEquals(a.getString(R.string.zero_reward_money_tips), clickAndWaitToast(a.findViewById(R.id.reward_to_pay_btn)));
		((CheckBox) a.findViewById(R.id.reward_cb_alireward)).setChecked(true);
		money.setText("1.");
		// "1." is refused as a malformed amount.
		assertEquals("请输入正确的打赏金额", clickAndWaitToast(a.findViewById(R.id.reward_to_pay_btn)));

		int times = rewardTimes("c072");
		double before = balance("u072");
		// One whole unit above the truncated balance (with 10, the amount is 11), so the amount
		// cannot be covered.
		money.setText(String.valueOf((int) before + 1));
		((CheckBox) a.findViewById(R.id.reward_cb_ppay)).setChecked(true);
		a.findViewById(R.id.reward_to_pay_btn).performClick();
		// Reset after the dialog opens but before confirming, so the toast awaited next comes from
		// the confirmation.
		ShadowToast.reset();
		confirmDialog();
		waitUntil(() -> toast() != null);
		// For rewards the balance is refused only after confirming, unlike PayActivity, which
		// refuses when the box is checked.
		assertEquals(a.getString(R.string.balance_not_enough_txt), toast());

		// 1.5 is accepted: the balance drops by exactly 1.5, the course counter rises by one, and
		// the result intent carries REWARD_ACTION as true.
		money.setText("1.5");
		a.findViewById(R.id.reward_to_pay_btn).performClick();
		ShadowToast.reset();
		confirmDialog();
		waitUntil(a::isFinishing);
		assertEquals(a.getString(R.string.reward_success), toast());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra(RewardActivity.REWARD_ACTION, false));
		assertEquals(before - 1.5, balance("u072"), 0.001);
		assertEquals(times + 1, rewardTimes("c072"));
	}

	@Test
	public void job5_rechargeOrderStaysUnpaid() throws Exception {
		loginKeepingAnswer("13800000071", "071071");
		double before = balance("u071");
		RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		assertEquals(a.getString(R.string.recharge_money_tips), clickAndWaitToast(a.findViewById(R.id.recharge_to_pay_btn)));
		a.findViewById(R.id.recharge_forty).performClick();
		// The preset button writes its amount into the edit field.
		assertEquals("40", text(a, R.id.recharge_money_edit));
		a.findViewById(R.id.recharge_rb_alireward).performClick();
		assertEquals("6001", clickAndWaitToast(a.findViewById(R.id.recharge_to_pay_btn)));
		type(a, R.id.recharge_money_edit, "25.5");
		a.findViewById(R.id.recharge_rb_weixin).performClick();
		// With WeChat chosen, the recharge ends in the pay-failure tip and the screen stays open.
		assertEquals(a.getString(R.string.pay_result_fail), clickAndWaitToast(a.findViewById(R.id.recharge_to_pay_btn)));
		// The two attempts leave two unpaid recharge orders, keyed to the user's own id as
		// associationId.
		assertEquals(2, unpaidOrders("u071", "u071", "5"));
		assertFalse(a.isFinishing());
		assertEquals(before, balance("u071"), 0.001);
	}
}
