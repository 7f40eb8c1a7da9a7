/*
 * Tests PersonalCenterActivity, opened by centre(), and the screens its rows lead to, against the
 * server from TestServer.get(). Each test first sets the login state through the helpers, then
 * checks what the centre or a child screen shows and what the server holds afterwards. open()
 * follows a row by reading the intent the centre tried to start and building that screen from it,
 * so any extras the row set reach the child. page() fetches the server's HTML so a test can check
 * what a WebView was pointed at.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.telsatra.client.R;
import com.telsatra.client.TestServer;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.view.RefreshLayout;

/** The personal centre, opened as HomeActivity opens it, against the stub server (users u091 and u092). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	/** Opens the screen the centre's row starts, from the intent the row sent. */
	private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
		// Robolectric records the started intent on the shadow instead of launching it; the next
		// line reads that intent back.
		from.findViewById(row).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Building from the recorded intent passes on the extras the row put in.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * A plain GET whose whole body is decoded as UTF-8; a failed request throws and fails the
	 * test.
	 */
	private static String page(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void centreShowsLoggedOutThenProfileAndLogsOut() throws Exception {
		// Clears the stored user through an activity's setUserInfo(null, false), so the centre
		// built next shows the logged-out layout.
		Robolectric.buildActivity(AnswerActivity.class).setup().get().setUserInfo(null, false);
		PersonalCenterActivity c = centre();
		assertEquals(View.VISIBLE, c.findViewById(R.id.unlogin_linear).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.login_linear).getVisibility());
		assertEquals(c.getString(R.string.login_register), text(c, R.id.exit_btn));
		c.findViewById(R.id.exit_btn).performClick();
		// While logged out, the exit button shows the login/register label and opens
		// LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

		loginByRequestAsLoginScreen("13800000091", "091091");
		PersonalCenterActivity in = centre();
		// The profile is fetched asynchronously; a non-empty name shows it has arrived.
		waitUntil(() -> text(in, R.id.personal_name).length() > 0);
		assertEquals(View.VISIBLE, in.findViewById(R.id.login_linear).getVisibility());
		assertEquals("学员小九", text(in, R.id.personal_name));
		assertEquals("66.7元", text(in, R.id.personal_balance));
		assertEquals("90币", text(in, R.id.personal_integral));
		assertEquals("签    到", text(in, R.id.personal_sign));

		in.findViewById(R.id.exit_btn).performClick();
		// Logging out asks for confirmation; confirming clears the login status and swaps the
		// layouts back.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
		assertFalse(in.getLoginStatus());
		assertEquals(View.VISIBLE, in.findViewById(R.id.unlogin_linear).getVisibility());
	}

	@Test
	public void signInOncePerDayAddsScore() throws Exception {
		loginByRequestAsLoginScreen("13800000092", "092092");
		PersonalCenterActivity c = centre();
		waitUntil(() -> text(c, R.id.personal_integral).length() > 0);
		int score = Integer.parseInt(userField("u092", "score"));
		Thread.sleep(600);
		assertEquals(c.getString(R.string.sign_success), clickAndWaitToast(c.findViewById(R.id.personal_sign)));
		// The first sign-in of the day adds 5 to score and records today's date in signDates.
		assertEquals(score + 5, Integer.parseInt(userField("u092", "score")));
		assertTrue(TestServer.get().find("users", "userId", "u092").get("signDates").toString()
				.contains(LocalDate.now().toString()));
		Thread.sleep(600);
		// A second sign-in on the same day is refused, and the score stays 5 above where it
		// started.
		assertEquals(c.getString(R.string.sign_error), clickAndWaitToast(c.findViewById(R.id.personal_sign)));
		assertEquals(score + 5, Integer.parseInt(userField("u092", "score")));
	}

	@Test
	public void profileEditChecksUploadsSavesAndReloads() throws Exception {
		loginByRequestAsLoginScreen("13800000092", "092092");
		PersonalCenterActivity c = centre();
		PersonalInfoActivity p = open(c, R.id.personal_rela, PersonalInfoActivity.class);
		waitUntil(() -> text(p, R.id.edit_no_txt).length() > 0);
		assertEquals("13800000092", text(p, R.id.edit_no_txt));
		// The user's nickName on the server is empty, so the screen shows the default name.
		assertEquals(p.getString(R.string.default_name), text(p, R.id.info_nickname_et));

		// The first tap on this button starts editing; a later tap saves.
		p.findViewById(R.id.mune).performClick(); // edit
		type(p, R.id.info_nickname_et, "小红帽");
		type(p, R.id.info_id_number_et, "310101200201012345");
		type(p, R.id.info_email_et, "bad-email");
		type(p, R.id.info_age_et, "23");
		assertEquals(p.getString(R.string.email_error_txt), clickAndWaitToast(p.findViewById(R.id.mune)));
		// The bad email stops the save before anything is sent, so the server still holds the
		// empty nickname.
		assertEquals("", userField("u092", "nickName"));

		// a new picture from the camera
		p.findViewById(R.id.upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tip_btn_take_photo).performClick();
		Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The camera result is returned as an 8x8 bitmap in the "data" extra, which the screen
		// uploads as the new picture.
		shadowOf(p).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		type(p, R.id.info_email_et, "hong@example.com");
		assertEquals(p.getString(R.string.personal_modify_success), clickAndWaitToast(p.findViewById(R.id.mune)));
		assertEquals("小红帽", userField("u092", "nickName"));
		assertEquals("hong@example.com", userField("u092", "email"));
		assertEquals("23", userField("u092", "age"));
		// The uploaded picture's server path is saved as imgUrl.
		assertTrue(userField("u092", "imgUrl").startsWith("/uploads/"));

		p.onSuccess("", "", 9999); // an empty answer to a picture upload
		assertEquals("头像上传失败", toast());

		// A new screen built from the same intent reloads the profile from the server and shows
		// the saved values.
		PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class, p.getIntent()).setup().get();
		waitUntil(() -> text(again, R.id.info_nickname_et).equals("小红帽"));
		assertEquals("hong@example.com", text(again, R.id.info_email_et));
	}

	/**
	 * Opens the date dialog for the given field, sets year, month and day, and submits. Month is
	 * 1-based: 5 shows as "05".
	 */
	private static void pickDate(Activity a, int field, int y, int m, int d) {
		a.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.year)).setValue(y);
		((NumberPicker) dialog.findViewById(R.id.month)).setValue(m);
		((NumberPicker) dialog.findViewById(R.id.day)).setValue(d);
		dialog.findViewById(R.id.date_submit).performClick();
	}

	@Test
	public void accountHistoryBetweenTwoDatesPaged() throws Exception {
		loginByRequestAsLoginScreen("13800000091", "091091");
		PersonalCenterActivity c = centre();
		MyAccountActivity a = open(c, R.id.account_rela, MyAccountActivity.class);
		waitUntil(() -> text(a, R.id.account_balance).length() > 0);
		assertEquals("66.7元", text(a, R.id.account_balance));
		// "无" is shown when the user has no ranking.
		assertEquals("无", text(a, R.id.account_enthu_ranking));
		assertEquals("272.0", text(a, R.id.account_coast));
		ListView list = (ListView) a.findViewById(R.id.account_listview);
		assertEquals(0, list.getAdapter().getCount() - 2); // only the header and footer: nothing in the last 30 days

		pickDate(a, R.id.start_date, 2024, 5, 1);
		assertEquals("2024-05-01", text(a, R.id.start_date));
		ShadowToast.reset();
		pickDate(a, R.id.end_date, 2024, 4, 30);
		// An end date before the start date is refused with a toast.
		assertEquals("开始时间不能大于结束时间", toast());
		pickDate(a, R.id.end_date, 2024, 5, 31);
		a.findViewById(R.id.query_btn).performClick();
		// Counts exclude the header and footer; the first page holds 20 entries.
		waitUntil(() -> list.getAdapter().getCount() - 2 == 20);
		// Position 1 is the first entry after the header.
		assertEquals("2024-05-22 10:00:00", ((com.telsatra.client.entity.CostItem) list.getAdapter().getItem(1)).getCreateTime());

		RefreshLayout refresh = (RefreshLayout) a.findViewById(R.id.swipe_layout);
		int total = list.getAdapter().getCount();
		// Reporting first visible 0 with all items visible and the same total means the bottom has
		// been reached; this loads the next page, which adds 2 entries.
		refresh.onScroll(list, 0, total, total); // scrolled to the bottom: the next page
		waitUntil(() -> list.getAdapter().getCount() - 2 == 22);
	}

	@Test
	public void collectionsListAndUncollect() throws Exception {
		loginByRequestAsLoginScreen("13800000091", "091091");
		PersonalCenterActivity centre = centre();
		centre.findViewById(R.id.collect_rela).performClick();
		ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
		CollectActivity a = c.get();
		RecyclerView rv = (RecyclerView) a.findViewById(R.id.collect_listview);
		waitUntil(() -> rv.getAdapter().getItemCount() >= 3);
		assertEquals(3, rv.getAdapter().getItemCount()); // c001, c003 and the footer
		assertEquals(View.GONE, a.findViewById(R.id.collect_nodata).getVisibility());
		// Lays the RecyclerView out at a height of 1920 so view holders exist for the first two
		// positions.
		layout(rv, 1920);
		rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_cancle_rela).performClick();
		rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collect_cancle_rela).performClick(); // before the answer
		waitUntil(() -> rv.getAdapter().getItemCount() == 1);
		// Both removals reach the server, and only the footer is left in the list.
		assertEquals("[]", TestServer.get().find("users", "userId", "u091").get("collectCourses").toString());

		// back from a course page where c002 was collected: the list again from its start
		String token = post("00010101", null, "{\"userName\":\"13800000091\",\"passwd\":\"091091\"}").get("token").getAsString();
		// Collects c002 through the server directly, as a course page would.
		post("00000211", token, "{\"courseId\":\"c002\",\"type\":\"0\"}");
		// Pausing and resuming makes the screen reload from the start, giving c002 plus the
		// footer.
		c.pause().resume();
		waitUntil(() -> rv.getAdapter().getItemCount() == 2);

		loginByRequestAsLoginScreen("13800000092", "092092");
		CollectActivity empty = open(centre(), R.id.collect_rela, CollectActivity.class);
		// u092 has no collections, so the empty view shows.
		waitUntil(() -> empty.findViewById(R.id.collect_nodata).getVisibility() == View.VISIBLE);
		empty.onSuccess("{\"code\":\"0000\"}", "", CollectActivity.REQUEST_COLLECT_CODE); // no list at all
		assertEquals(View.VISIBLE, empty.findViewById(R.id.collect_nodata).getVisibility());
	}

	@Test
	public void versionCheckAndClearCache() throws Exception {
		PersonalCenterActivity c = centre();
		assertEquals("当前版本已是最新版本", clickAndWaitToast(c.findViewById(R.id.version_rela)));
		c.onSuccess("", "", 2); // an empty answer to the version check (UPDATE_REQUEST): nothing shown
		assertFalse(c.isFinishing());

		// A 2048-byte file in the external cache should be reported as "2.0 KB" (2048 / 1024).
		File cache = c.getExternalCacheDir();
		File junk = new File(cache, "junk.bin");
		try (FileOutputStream out = new FileOutputStream(junk)) {
			out.write(new byte[2048]);
		}
		c.findViewById(R.id.clear_cache_rela).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(text(ask, R.id.dialog_message).contains("2.0 KB"));
		ShadowToast.reset();
		ask.findViewById(R.id.custom_dialog_confirm).performClick();
		// Advances the main looper by 1600 ms so the success toast after clearing is posted before
		// it is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(c.getString(R.string.cache_clear_success), toast());
		assertFalse(junk.exists());
		// The files inside are removed, but the cache directory itself is kept.
		assertTrue(cache.exists());
	}

	@Test
	public void noticesFeedbackAboutAndWebPages() throws Exception {
		loginByRequestAsLoginScreen("13800000091", "091091");
		// Setting the notice flag makes the centre show its red dot; opening the notices clears
		// it, so a new centre hides the dot.
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SP_INFO, Context.MODE_PRIVATE).edit().putBoolean(Constant.NOTICE_FLAG, true).commit();
		PersonalCenterActivity centre = centre();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.red_dot).getVisibility());

		SystemNoticeActivity n = open(centre, R.id.system_rela, SystemNoticeActivity.class);
		ListView notices = (ListView) n.findViewById(R.id.system_listview);
		waitUntil(() -> notices.getAdapter().getCount() > 0);
		// Every notice on the server appears in the list.
		assertEquals(TestServer.get().list("notices").size(), notices.getAdapter().getCount());
		assertEquals(View.GONE, centre().findViewById(R.id.red_dot).getVisibility());

		AdviceActivity ad = open(centre, R.id.advice_rela, AdviceActivity.class);
		// An empty advice text is refused; a filled one is stored in the server's advices.
		assertEquals(ad.getString(R.string.advice_empty_tips), clickAndWaitToast(ad.findViewById(R.id.send_btn)));
		type(ad, R.id.advice_et, "希望增加夜间模式");
		type(ad, R.id.connect_et, "13800000091");
		assertEquals(ad.getString(R.string.advice_send_success), clickAndWaitToast(ad.findViewById(R.id.send_btn)));
		assertTrue(TestServer.get().list("advices").toString().contains("希望增加夜间模式"));

		AboutActivity about = open(centre, R.id.about_rela, AboutActivity.class);
		assertTrue(text(about, R.id.version_txt).endsWith("V1.2.0"));

		String base = TestServer.get().baseUrl();
		StudyInfoActivity study = open(centre, R.id.study_rela, StudyInfoActivity.class);
		String studyUrl = shadowOf((WebView) study.findViewById(R.id.study_web)).getLastLoadedUrl();
		// The study page URL is the server base with the logged-in user's id as a query parameter.
		assertEquals(base + "/studySituationShare?userId=u091", studyUrl);
		assertTrue(page(studyUrl).contains("学员小九的学习情况"));
		assertEquals(study.getString(R.string.share_txt), text(study, R.id.head_right_tv));

		BrowseDetailActivity rec = open(centre, R.id.recommand_rela, BrowseDetailActivity.class);
		assertTrue(page(shadowOf((WebView) rec.findViewById(R.id.webView)).getLastLoadedUrl()).contains("推荐好友"));
		BrowseDetailActivity law = open(centre, R.id.lawer_rela, BrowseDetailActivity.class);
		String lawUrl = shadowOf((WebView) law.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(base + "/html/lawClause.html", lawUrl);
		assertTrue(page(lawUrl).contains("法律条款"));
		// The law page leaves the header's right text empty, while the study page shows the share
		// label there.
		assertEquals("", text(law, R.id.head_right_tv));
		assertNotNull(law.findViewById(R.id.webView));
	}
}
