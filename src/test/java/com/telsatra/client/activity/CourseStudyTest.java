/*
 * Tests the study tab of a bought course, the file downloads of its chapters, video playback, the
 * book reader, exam, evaluation, share and reward. Before each test a new DownloadManager is made
 * and the network is set to wifi. Downloads are driven through the manager that DownloadService
 * returns, and tests wait on each record's HttpHandler state. Records and progress live in the
 * sportEdu.db database, which the tests read and write directly with DbUtils. Tests that add
 * chapters or courses to the server do so under its lock and remove them in a finally block, so
 * the other tests still see the original data.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.HttpHandler;
import com.telsatra.client.R;
import com.telsatra.client.TestServer;
import com.telsatra.client.activity.book.ReadBookActivity;
import com.telsatra.client.entity.CourseLearnedInfo;
import com.telsatra.client.entity.DownloadInfo;
import com.telsatra.client.entity.ReadBookProgress;
import com.telsatra.client.http.RequestUrl;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.service.DownloadService;
import com.telsatra.client.utils.CommonUtil;
import com.telsatra.client.utils.DownloadManager;
import com.telsatra.client.video.VideoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StubServer;

/** The study tab of a bought course (chapters, downloads, video, book, exam), sharing and reward. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {

	@BeforeClass
	public static void server() {
		// The shared server is started before any activity reads its URL.
		TestServer.get();
	}

	@Before
	public void freshManagerOnWifi() throws Exception {
		// one DownloadManager per app run: a new test is a new run
		resetDownloadManager();
		// On wifi a download starts at once; the mobile-data test switches networks itself to
		// bring up the question.
		network(ConnectivityManager.TYPE_WIFI);
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow connectivity manager reports a connected network of the given type as the
		// active one.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static byte[] served(String name) throws Exception {
		// The raw bytes served under /files are the reference that stored and decrypted files are
		// compared with.
		try (InputStream in = new URL(TestServer.get().baseUrl() + "/files/" + name).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The study tab of a course, its chapter list loaded and laid out. */
	private static ListView studyTab(CourseDetailActivity a, int chapters) throws Exception {
		// Idling the main looper runs the work the tab click posted, so the chapter list exists
		// before it is looked up.
		a.findViewById(R.id.course_detail_tv_mydetail).performClick();
		ShadowLooper.idleMainLooper();
		final ListView lv = (ListView) a.findViewById(R.id.course_mydetail_lv_detail);
		// The wait ends only when the adapter holds the expected number of chapters.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == chapters);
		return lv;
	}

	private static View row(ListView lv, int i) {
		// A ListView has children only after measure and layout, at 480 wide and at most 2000
		// tall; with no scrolling, child i is row i.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
		lv.layout(0, 0, 480, 2000);
		return lv.getChildAt(i);
	}

	private static DownloadManager manager() {
		// The manager is always fetched through DownloadService with the application context, the
		// same one the screens use.
		return DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
	}

	private static void waitState(String url, HttpHandler.State state) throws Exception {
		// The null check comes first, because there is no record before a download starts or after
		// one fails.
		waitUntil(() -> manager().getDownloadInfo(url) != null && manager().getDownloadInfo(url).getState() == state);
	}

	@Test
	public void job4_studyTab_downloadsVideoAndBook_playsReadsAndMarksLearned() throws Exception {
		loginKeepingIdAndToken("13800000501", "501501");
		CourseDetailActivity a = openCourseDetail("c002");
		ListView lv = studyTab(a, 2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.course_mydetail_ll_btn).getVisibility());
		// The bought course shows its exam button, with a tip that starts with the exam name, and
		// the button opens ExamActivity for c002.
		assertTrue(text(a, R.id.course_mydetail_btn_tip).startsWith("Java 基础考试"));
		a.findViewById(R.id.course_mydetail_btn_exam).performClick();
		Intent exam = shadowOf(a).getNextStartedActivity();
		assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("c002", exam.getStringExtra(ExamActivity.COURSEID));
		// Nothing has been rated yet; the edit button opens CourseEvaluationActivity for c002.
		assertEquals("未评价", text(a, R.id.course_mydetail_tv_evaluate_status));
		a.findViewById(R.id.course_mydetail_evaluate_edit).performClick();
		Intent evaluate = shadowOf(a).getNextStartedActivity();
		assertEquals(CourseEvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals("c002", evaluate.getStringExtra(CourseEvaluationActivity.EXTRA_COURSE_ID));

		// the video: downloaded, stored encrypted, played decrypted, marked learned
		String videoUrl = TestServer.get().baseUrl() + "/files/video-c002-1.mp4";
		row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_download).performClick();
		waitState(videoUrl, HttpHandler.State.SUCCESS);
		byte[] original = served("video-c002-1.mp4");
		// Downloads are saved under the external files directory, in video/, named by the md5 of
		// the URL.
		File video = new File(a.getExternalFilesDir(null), "video/" + CommonUtil.md5(videoUrl));
		byte[] stored = Files.readAllBytes(video.toPath());
		assertEquals(original.length, stored.length);
		// The stored file has the served length, but its first byte is the served byte XOR 0x5a,
		// so the file is not kept as served.
		assertEquals((byte) (original[0] ^ 0x5a), stored[0]);
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_delete).getVisibility());
		row(lv, 0).performClick();
		Intent play = shadowOf(a).getNextStartedActivity();
		// Tapping a downloaded chapter plays the local file path, not the URL.
		assertEquals(video.getPath(), play.getStringExtra(VideoActivity.VIDEOURL));
		ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, play).setup();
		// While the player runs, the file on disk holds the served bytes; after destroy it is back
		// to the stored form.
		assertArrayEquals(original, Files.readAllBytes(video.toPath()));
		player.pause().stop().destroy();
		assertArrayEquals(stored, Files.readAllBytes(video.toPath()));
		DbUtils db = DbUtils.create(a, "sportEdu.db");
		// Playing marks chapter c002-1 as learned for user u501.
		assertNotNull(db.findFirst(Selector.from(CourseLearnedInfo.class).where("userId", "=", "u501").and("courseChapterId", "=", "c002-1")));

		// the book: not there yet (also in a row reused from the video), then downloaded, unzipped and read; the position is kept
		ShadowToast.reset();
		// Row 1 is built from the view of row 0, so a reused video row must also report the
		// missing book.
		lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv).performClick();
		assertEquals(a.getString(R.string.book_noexist), toast());
		row(lv, 1).performClick();
		assertEquals(a.getString(R.string.book_noexist), toast());
		String bookUrl = TestServer.get().baseUrl() + "/files/book-c002-2.zip";
		row(lv, 1).findViewById(R.id.course_chapter_item_ibtn_download).performClick();
		waitState(bookUrl, HttpHandler.State.SUCCESS);
		row(lv, 1).performClick();
		Intent read = shadowOf(a).getNextStartedActivity();
		assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
		ActivityController<ReadBookActivity> reader = Robolectric.buildActivity(ReadBookActivity.class, read).setup();
		// The reader loads the chapter's unzipped HTML page from a file: URL, and that file must
		// contain the chapter text.
		String page = shadowOf((WebView) reader.get().findViewById(R.id.readbook_web)).getLastLoadedUrl();
		assertTrue(page, page.endsWith("/c002-2.html"));
		assertTrue(new String(Files.readAllBytes(new File(page.substring("file:".length())).toPath()), "UTF-8").contains("第二章 面向对象"));
		// Scrolling to 120 and then destroying the reader stores 120 as the user's reading
		// progress.
		reader.get().findViewById(R.id.readbook_web).scrollTo(0, 120);
		reader.pause().stop().destroy();
		ReadBookProgress kept = db.findFirst(Selector.from(ReadBookProgress.class).where("userId", "=", "u501"));
		assertEquals(120, kept.getProgress());
		WebView again = (WebView) Robolectric.buildActivity(ReadBookActivity.class, read).setup().get().findViewById(R.id.readbook_web);
		shadowOf(again).getWebViewClient().onPageFinished(again, shadowOf(again).getLastLoadedUrl()); // the page has loaded
		// The kept position is applied to the new reader only after its page has finished loading.
		assertEquals(120, again.getScrollY());
	}

	/** A download the app was closed in the middle of: paused, resumed on mobile data after the question, deleted. */
	@Test
	public void job4_pauseResumeOnMobileDataAndDelete() throws Exception {
		String url = TestServer.get().baseUrl() + "/files/video-c002-1.mp4";
		byte[] original = served("video-c002-1.mp4");
		File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "video/" + CommonUtil.md5(url));
		video.getParentFile().mkdirs();
		Files.write(video.toPath(), Arrays.copyOf(original, 10000));
		// The record describes a download stopped after 10000 bytes, still in LOADING state with
		// auto-resume set, and it is saved before the study tab opens so the tab finds it.
		DownloadInfo half = new DownloadInfo();
		half.setDownloadUrl(url);
		half.setFileName(CommonUtil.md5(url));
		half.setFileSavePath(video.getPath());
		half.setAutoResume(true);
		half.setState(HttpHandler.State.LOADING);
		half.setProgress(10000);
		half.setFileLength(original.length);
		DbUtils.create(RuntimeEnvironment.getApplication(), "sportEdu.db").save(half);

		loginKeepingIdAndToken("13800000501", "501501");
		ListView lv = studyTab(openCourseDetail("c002"), 2);
		// A loading record shows the pause button.
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_pause).getVisibility());
		row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_pause).performClick();
		// Pausing sets the record to CANCELLED and brings back the download button.
		assertEquals(HttpHandler.State.CANCELLED, manager().getDownloadInfo(url).getState());
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_download).getVisibility());

		// On mobile data the download button first asks the question in a dialog.
		network(ConnectivityManager.TYPE_MOBILE);
		row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_download).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("当前网络状态不是wifi,要继续下载视频吗？", text(ask, R.id.dialog_message));
		ask.findViewById(R.id.custom_dialog_cancel).performClick(); // 继续
		waitState(url, HttpHandler.State.SUCCESS);
		// The file is decrypted in place, so the comparison proves the resumed download finished
		// with the right bytes.
		CommonUtil.decrypt(video.getPath());
		assertArrayEquals(original, Files.readAllBytes(video.toPath()));

		// Confirming the delete removes both the record and the file, and the row goes back to the
		// download button only.
		row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
		assertNull(manager().getDownloadInfo(url));
		assertFalse(video.exists());
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_download).getVisibility());
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_delete).getVisibility());

		// downloaded again, in full
		row(lv, 0).findViewById(R.id.course_chapter_item_ibtn_download).performClick();
		// Still on mobile data, so the question is asked again before the download starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_cancel).performClick();
		waitState(url, HttpHandler.State.SUCCESS);
		CommonUtil.decrypt(video.getPath());
		assertArrayEquals(original, Files.readAllBytes(video.toPath()));
	}

	/** A chapter whose file the server does not have (404), for this test only: the failure, then a new download. */
	@Test
	public void job4_failedDownloadTappedAgainStartsANewOne() throws Exception {
		StubServer s = TestServer.get();
		// The extra chapter points at a file the server does not have; it is added under the
		// server's lock, and the finally block takes it out again.
		JsonObject missing = JsonParser.parseString("{\"uuid\":\"c002-9\",\"chapterName\":\"缺失的视频\",\"chapterType\":\"1\","
				+ "\"fileUrl\":\"/files/missing-c002-9.mp4\",\"time\":\"01:00\"}").getAsJsonObject();
		synchronized (s) {
			s.find("courses", "uuid", "c002").getAsJsonArray("chapters").add(missing);
		}
		try {
			loginKeepingIdAndToken("13800000501", "501501");
			ListView lv = studyTab(openCourseDetail("c002"), 3);
			String url = TestServer.get().baseUrl() + "/files/missing-c002-9.mp4";
			row(lv, 2).findViewById(R.id.course_chapter_item_ibtn_download).performClick();
			assertNotNull(manager().getDownloadInfo(url));
			// row(lv, 2) sits in the condition so that each check lays the list out again; the
			// failed download loses its record.
			waitUntil(() -> row(lv, 2) != null && manager().getDownloadInfo(url) == null); // failed: the record is gone
			assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.course_chapter_item_ibtn_download).getVisibility());
			// Tapping again after the failure creates a new record.
			row(lv, 2).findViewById(R.id.course_chapter_item_ibtn_download).performClick();
			assertNotNull(manager().getDownloadInfo(url));
		} finally {
			synchronized (s) {
				s.find("courses", "uuid", "c002").getAsJsonArray("chapters").remove(missing);
			}
		}
	}

	/** A teacher (te03) and organisation (o002) with a short, even last page (22 and 28 courses): 20 more, for this test only. */
	@Test
	public void job5_coachAndOrganPagesLoadTheNextPageAndRefresh() throws Exception {
		StubServer s = TestServer.get();
		List<JsonObject> added = new ArrayList<>();
		synchronized (s) {
			// Each copy keeps c003's other fields, so it counts for c003's teacher and
			// organisation; only the uuid and name change.
			JsonObject c003 = s.find("courses", "uuid", "c003");
			for (int i = 0; i < 20; i++) {
				JsonObject c = c003.deepCopy();
				c.addProperty("uuid", "c5p" + i);
				c.addProperty("courseName", "分页课程 " + i);
				s.list("courses").add(c);
				added.add(c);
			}
		}
		try {
			CourseDetailActivity a = openCourseDetail("c003");
			ListView teachers = (ListView) a.findViewById(R.id.course_lv_teacher);
			teachers.performItemClick(teachers.getChildAt(0), 0, 0);
			CoachDetailActivity coach = Robolectric.buildActivity(CoachDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
			final RecyclerView coachList = (RecyclerView) coach.findViewById(R.id.coach_detail_recycleview);
			final int coachCourses = countCourses("teacherIds", "te03");
			// The first page holds 10 courses, plus the header and footer.
			waitUntil(() -> coachList.getAdapter().getItemCount() == 10 + 2); // header + a page + footer
			scrollToBottom(coachList, 20000);
			waitUntil(() -> coachList.getAdapter().getItemCount() == 20 + 2);
			scrollToBottom(coachList, 40000);
			// The third page brings the rest, so the count matches the server's course count for
			// the teacher.
			waitUntil(() -> coachList.getAdapter().getItemCount() == coachCourses + 2);
			scrollPastTheEnd(coach, coachList, coachCourses);
			// A refresh goes back to only the first page of 10.
			pullToRefresh(coach.findViewById(R.id.swipe_layout));
			waitUntil(() -> coachList.getAdapter().getItemCount() == 10 + 2);

			a.findViewById(R.id.course_detail_tv_organization_name).performClick();
			OrganDetailActivity organ = Robolectric.buildActivity(OrganDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
			final RecyclerView organList = (RecyclerView) organ.findViewById(R.id.organ_detail_listview);
			final int organCourses = countCourses("publisherId", "o002");
			waitUntil(() -> organList.getAdapter().getItemCount() == 10 + 2);
			scrollToBottom(organList, 20000);
			waitUntil(() -> organList.getAdapter().getItemCount() == 20 + 2);
			scrollToBottom(organList, 40000);
			waitUntil(() -> organList.getAdapter().getItemCount() == organCourses + 2);
			scrollPastTheEnd(organ, organList, organCourses);
			pullToRefresh(organ.findViewById(R.id.swipe_layout));
			waitUntil(() -> organList.getAdapter().getItemCount() == 10 + 2);
		} finally {
			synchronized (s) {
				// The copies are removed by the same object references that were added.
				for (JsonObject c : added) s.list("courses").remove(c);
			}
		}
	}

	/** Two more scrolls to the bottom, each answered: the list still holds each of the courses once. */
	private static void scrollPastTheEnd(Object screen, RecyclerView list, int courses) throws Exception {
		// The footer and course list are read by reflection, because the screens do not expose
		// them.
		final View footer = (View) field(screen, "mListViewFooter");
		for (int i = 0; i < 2; i++) {
			scrollToBottom(list, 40000);
			// Each extra scroll shows the footer, which hides again once the answer has arrived.
			assertEquals(View.VISIBLE, footer.getVisibility());
			waitUntil(() -> footer.getVisibility() == View.GONE);
		}
		Set<String> uuids = new HashSet<>();
		// Collecting the uuids into a set proves that no course was appended twice after the end.
		for (Object c : (List<?>) field(screen, "mCourseList")) uuids.add(((Course) c).getUuid());
		assertEquals(courses, uuids.size());
		assertEquals(courses + 2, list.getAdapter().getItemCount());
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not at its superclasses.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void job6_shareBuildsItsLinkAndShowsTheResult() throws Exception {
		CourseDetailActivity a = openCourseDetail("c002");
		a.findViewById(R.id.mune).performClick();
		// In this environment the share itself ends with the failure toast.
		assertEquals("分享失败", toast());
		// the link the share carries opens the course's page
		try (InputStream in = new URL(RequestUrl.COURSE_DETAIL_SHARE_URL + a.getDetailInfo().getCourseId()).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("Java 编程基础"));
		}
	}

	@Test
	public void job7_rewardNeedsLogin() throws Exception {
		CourseDetailActivity out = openCourseDetail("c002");
		// Logged out, reward opens LoginActivity.
		out.findViewById(R.id.course_reward).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		loginKeepingIdAndToken("13800000501", "501501");
		CourseDetailActivity in = openCourseDetail("c002");
		in.findViewById(R.id.course_reward).performClick();
		// Logged in, reward opens RewardActivity with the course id and name, and the detail
		// screen stays open.
		Intent reward = shadowOf(in).getNextStartedActivity();
		assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals("c002", reward.getStringExtra("COURSEID"));
		assertEquals("Java 编程基础", reward.getStringExtra("COURSENAME"));
		assertFalse(in.isFinishing());
	}
}
