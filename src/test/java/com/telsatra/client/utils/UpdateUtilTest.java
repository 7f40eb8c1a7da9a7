/*
 * Exercises the update dialog as the app shows it when the stub server reports a version newer
 * than the installed one, from the personal centre's version row and from the welcome screen.
 * Before each test the download manager is cleared and the installed package is given an older
 * version code and a signature. Tests that add versions to the server's shared data remove them in
 * finally, so later tests see the original list. They cover a full download with progress and the
 * installer intent, a forced update without Cancel, Cancel during a download, a failing download
 * that can be retried, and the welcome screen's Cancel and Back.
 */
package com.telsatra.client.utils;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.lidroid.xutils.http.HttpHandler;
import com.telsatra.client.R;
import com.telsatra.client.TestServer;
import com.telsatra.client.activity.HomeActivity;
import com.telsatra.client.activity.PersonalCenterActivity;
import com.telsatra.client.activity.WelcomeActivity;
import com.telsatra.client.entity.DownloadInfo;
import com.telsatra.client.service.DownloadService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StubServer;

/**
 * The update dialog on a screen of the app, opened by the real 00010500 answer for an installed
 * version older than the server's newest: from PersonalCenterActivity's version row and from WelcomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {

	/**
	 * Set on the installed package and, in the download test, on the downloaded archive, so the
	 * two signatures match.
	 */
	private static final Signature KEY = new Signature(new byte[] { 1, 2, 3, 4 });
	private PersonalCenterActivity activity;

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	@Before
	public void installOlderVersion() throws Exception {
		// one DownloadManager per app run: a new test is a new run
		resetDownloadManager();
		// The centre is built from HomeActivity's click, so it carries the same intent as in the
		// app.
		activity = centre();
		shadowOf(activity).clearNextStartedActivities(); // the centre itself, started by HomeActivity
		PackageInfo installed = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		installed.versionCode = 1010110;
		installed.signatures = new Signature[] { KEY };
	}

	/** The centre's version row: the version check, then the dialog with its answer. */
	private AlertDialog checkAndShow() throws Exception {
		activity.findViewById(R.id.version_rela).performClick();
		// The second condition waits until the update layout with its title is in place, not
		// merely until some dialog exists.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_update_content_title) != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** Adds a newer version to the server's data for one test; the returned object removes it. */
	private JsonObject addVersion(String code, String fileUrl, int force) {
		StubServer s = TestServer.get();
		JsonObject v = new JsonObject();
		v.addProperty("versionCode", code);
		v.addProperty("createTime", "2025-01-01 10:00:00");
		v.addProperty("description", "测试版本");
		v.addProperty("fileName", "app.apk");
		v.addProperty("fileUrl", fileUrl);
		v.addProperty("fileSize", 0);
		// A forceUpdateFlag of 1 is what hides Cancel in forcedUpdateHidesCancel.
		v.addProperty("forceUpdateFlag", force);
		// The server's data is shared with its request threads, so changes are made while holding
		// the server's lock, as TestHelper does.
		synchronized (s) {
			s.list("versions").add(v);
		}
		return v;
	}

	private void removeVersion(JsonObject v) {
		StubServer s = TestServer.get();
		synchronized (s) {
			s.list("versions").remove(v);
		}
	}

	/**
	 * The folder the apk lands in: SDCardPathUtil's root plus the app's folder constant.
	 */
	private File sportEduDir() {
		return new File(SDCardPathUtil.getPath() + Constant.SPORTEDUPATH);
	}

	@Test
	public void okDownloadsTheNewVersionShowsProgressAndStartsTheInstaller() throws Exception {
		AlertDialog dialog = checkAndShow();
		assertEquals("检测到新版本1.2.0", text(dialog, R.id.account_update_content_title));
		assertEquals("1. 新增考试功能\n2. 优化下载体验", text(dialog, R.id.account_update_content_content));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.account_update_content_cancle_btn_layout).getVisibility());

		dialog.findViewById(R.id.account_update_content_ok_btn_layout).performClick();
		ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.account_update_progress);
		assertEquals(View.VISIBLE, progress.getVisibility());

		// The file lands at <root>/sportEDU/<millis>sportEDU.apk; once it is whole, the package
		// manager is told it is this app signed with the installed key, as a real update would be.
		byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/app-1.2.0.apk"));
		File apk = null;
		// Polls up to 200 times at 25 ms, about 5 s, until exactly one file with the served length
		// and the apk suffix is in the folder; a partial file is still shorter and is skipped.
		for (int i = 0; i < 200 && apk == null; i++) {
			Thread.sleep(25);
			File[] files = sportEduDir().listFiles();
			if (files != null && files.length == 1 && files[0].length() == served.length
					&& files[0].getName().endsWith("sportEDU.apk")) {
				apk = files[0];
			}
		}
		assertNotNull("no downloaded file", apk);
		PackageInfo archive = new PackageInfo();
		archive.packageName = activity.getPackageName();
		archive.signatures = new Signature[] { KEY };
		shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

		Intent install = null;
		// Idles the main looper each round so the completion callback runs, and skips any started
		// activity whose intent is not ACTION_VIEW.
		for (int i = 0; i < 200 && install == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
			install = shadowOf(activity).getNextStartedActivity();
			while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
				install = shadowOf(activity).getNextStartedActivity();
			}
		}
		// By now the download has completed, so the bar reads 100 and the button text shows 100%.
		assertEquals(100, progress.getProgress());
		assertEquals("100%", text(dialog, R.id.account_update_content_ok_btn_txt));
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		assertNotNull("installer not started", install);
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(!dialog.isShowing());
		// Deleting the apk keeps the single-file check of a later run true.
		apk.delete();
	}

	@Test
	public void forcedUpdateHidesCancel() throws Exception {
		// A higher version code than the server's default newest, so this one is offered and
		// flagged as forced.
		JsonObject v = addVersion("01010200", "/files/app-1.2.0.apk", 1);
		try {
			AlertDialog dialog = checkAndShow();
			assertEquals("检测到新版本2.0.0", text(dialog, R.id.account_update_content_title));
			assertEquals(View.GONE, dialog.findViewById(R.id.account_update_content_cancle_btn_layout).getVisibility());
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.account_update_content_ok_btn_layout).getVisibility());
		} finally {
			removeVersion(v);
		}
	}

	@Test
	public void cancelStopsTheDownloadAndClosesTheDialog() throws Exception {
		AlertDialog dialog = checkAndShow();
		dialog.findViewById(R.id.account_update_content_ok_btn_layout).performClick();
		// Cancel is clicked right after OK, while the download is still running.
		dialog.findViewById(R.id.account_update_content_cancle_btn_layout).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(!dialog.isShowing());
		// The manager keys the download by the server's base url plus the version's fileUrl.
		String url = TestServer.get().baseUrl() + "/files/app-1.2.0.apk";
		assertEquals(HttpHandler.State.CANCELLED,
				DownloadService.getDownloadManager(activity).getDownloadInfo(url).getState());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aMissingFileEndsInFailureSaysSoAndCanBeTriedAgain() throws Exception {
		// A file url that the stub server does not serve, not forced, so the download fails.
		JsonObject v = addVersion("01010201", "/files/missing.apk", 0);
		try {
			AlertDialog dialog = checkAndShow();
			dialog.findViewById(R.id.account_update_content_ok_btn_layout).performClick();
			String url = TestServer.get().baseUrl() + "/files/missing.apk";
			DownloadInfo record = DownloadService.getDownloadManager(activity).getDownloadInfo(url);
			// Toasts are reset after OK, so only the failure toast ends the wait.
			ShadowToast.reset();
			waitUntil(() -> record.getState() == HttpHandler.State.FAILURE && toast() != null);
			assertEquals(activity.getString(R.string.connect_failuer_toast), toast());
			assertNull(shadowOf(activity).getNextStartedActivity());
			// the dialog as it was before the download: OK starts a new one
			AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(again.isShowing());
			assertEquals(View.GONE, again.findViewById(R.id.account_update_progress).getVisibility());
			ShadowToast.reset();
			again.findViewById(R.id.account_update_content_ok_btn_layout).performClick();
			DownloadInfo second = DownloadService.getDownloadManager(activity).getDownloadInfo(url);
			// A second OK creates a new record rather than reusing the failed one.
			assertTrue(record != second);
			// that download ends here, not in the next test
			waitUntil(() -> second.getState() == HttpHandler.State.FAILURE && toast() != null);
		} finally {
			removeVersion(v);
		}
	}

	/** A new user on the welcome screen: after the hello pages the version check opens the dialog. */
	private WelcomeActivity welcomeWithDialog() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The welcome screen first starts a page for a result; answering RESULT_OK moves it on to
		// the version check.
		ShadowActivity.IntentForResult hello = shadowOf(welcome).getNextStartedActivityForResult();
		shadowOf(welcome).receiveResult(hello.intent, Activity.RESULT_OK, null);
		// Drains the activities started after that result, so none is left over for the later
		// assertions.
		while (shadowOf(welcome).getNextStartedActivity() != null) {
			// the hello pages
		}
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return welcome;
	}

	@Test
	public void cancelOnTheWelcomeScreenGoesHome() throws Exception {
		WelcomeActivity welcome = welcomeWithDialog();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_update_content_cancle_btn_layout).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void backOnAForcedUpdateLeavesWithoutGoingHome() throws Exception {
		JsonObject v = addVersion("01010202", "/files/app-1.2.0.apk", 1);
		try {
			WelcomeActivity welcome = welcomeWithDialog();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Only a key-down event is sent; that alone dismisses the forced dialog here.
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertNull(shadowOf(welcome).getNextStartedActivity());
			assertTrue(welcome.isFinishing());
			assertTrue(!dialog.isShowing());
		} finally {
			removeVersion(v);
		}
	}
}
