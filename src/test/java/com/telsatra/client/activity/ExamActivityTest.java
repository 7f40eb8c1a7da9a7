/*
 * Drives the exam screen through Robolectric against the shared stub server. Each test logs in,
 * opens an exam by intent (either directly or through a course's study tab), clicks options and
 * the next/previous buttons, and waits on the progress label before checking state. Small helpers
 * hold the repeated steps: exam() waits for the first question, go() waits for the wanted progress
 * text, dialogButton() presses a dialog button and drains the main looper, and submit() walks c002
 * through to the result screen's intent. Saved answers and marks are read back from the app's
 * SQLite database, and submit alarms from the shadowed AlarmManager, so tests that leave an exam
 * can see what was kept. Changes to stub-server records are made under the server's lock.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.telsatra.client.R;
import com.telsatra.client.TestServer;
import com.telsatra.client.entity.ExamMyAnswer;
import com.telsatra.client.entity.ExamSignQuestion;
import com.telsatra.client.service.SubmitExamService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * Taking an exam (u008, or a user of the test's own from the study tab) against the stub server: c002 has 3 questions,
 * c004 has 20 (two pages of 10).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

	/**
	 * Calls TestServer.get() once before any test, so the shared stub server is in place when the
	 * first exam asks for its questions.
	 */
	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	@Before
	public void login() {
		// Every test begins logged in as the user whose rows the tests look up under u008; tests
		// that need their own user log in again on top of this.
		loginByRequestKeepingAnswer("13800000008", "888888");
	}

	/** Starts a new exam of the course. */
	private ActivityController<ExamActivity> open(String courseId) {
		// ISFIRST true asks for a new exam. The study-tab tests do not use this helper; they take
		// the intent the app builds, where the app chooses ISFIRST.
		return exam(new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
				.putExtra(ExamActivity.COURSEID, courseId).putExtra(ExamActivity.ORGNAME, "明德职业培训")
				.putExtra(ExamActivity.ISFIRST, true));
	}

	/** The exam screen started by this intent, once its first question shows. */
	private static ActivityController<ExamActivity> exam(Intent intent) {
		ActivityController<ExamActivity> c = Robolectric.buildActivity(ExamActivity.class, intent).setup();
		final ExamActivity a = c.get();
		// Questions arrive asynchronously, so the answer container is still empty right after
		// setup. Waiting for at least one option row means the first question is rendered before
		// any test clicks.
		waitUntil(() -> ((ViewGroup) a.findViewById(R.id.exam_tv_ll_answer)).getChildCount() > 0);
		return c;
	}

	private static View option(Activity a, int option) {
		// Options are found by a tag holding their 1-based number as a string, so 1 is A and 2 is
		// B; submit's key "B, ACD, A" is picked as 2, then 1 3 4, then 1.
		return a.findViewById(R.id.exam_tv_ll_answer).findViewWithTag(String.valueOf(option));
	}

	private static void pick(Activity a, int... options) {
		// Clicks are made in order, so a repeated number toggles. For example, pick(a, 1, 3, 1) on
		// a multiple-choice question ends with only option 3 selected.
		for (int o : options) option(a, o).performClick();
	}

	/** Next (or previous) and wait for the wanted question. */
	private static void go(final Activity a, int button, final String progress) {
		a.findViewById(button).performClick();
		// A click alone may not have shown the question yet, because some moves need a page
		// request. Waiting for the exact progress text, such as "11/20", proves the wanted
		// question is on screen.
		waitUntil(() -> text(a, R.id.exam_tv_progress).equals(progress));
	}

	private static void dialogButton(int id) {
		// Acts on the most recently shown dialog, so it must be called right after the click that
		// opened it. Idling the looper afterwards lets the work posted by the dialog (moving on,
		// showing a toast) run before the caller asserts.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static ListView markList(ExamActivity a) {
		// Each call clicks the menu button to show the mark popup and returns its list. In the
		// tests, row 0 is the "mark current" entry and the following rows are the marked
		// questions.
		a.findViewById(R.id.mune).performClick();
		return (ListView) a.getPopupWindow().getContentView().findViewById(R.id.exam_sign_listview);
	}

	private static <T> List<T> rows(Class<T> type, String examId, String userId) throws Exception {
		// Reads the app's sportEdu.db directly, filtered by examId and userId, so a test sees
		// exactly what the exam screen stored for that user and exam. An empty list means nothing
		// is left to resume or to submit.
		return DbUtils.create(RuntimeEnvironment.getApplication(), "sportEdu.db")
				.findAll(Selector.from(type).where("examId", "=", examId).and("userId", "=", userId));
	}

	/** A user of the test's own, so that no exam of another test is under way, who bought the courses; logged in. */
	private static void student(String userId, String phone, String... courses) {
		// The user JSON is built by concatenation, and buyCourses is serialized by Gson as a
		// string array. The password is fixed so that the login below matches it.
		addUser("{\"userId\":\"" + userId + "\",\"phone\":\"" + phone + "\",\"password\":\"131313\",\"nickName\":\"考生\","
				+ "\"collectCourses\":[],\"buyCourses\":" + new Gson().toJson(courses) + "}");
		loginByRequestKeepingAnswer(phone, "131313");
	}

	/** A course's detail page with its study tab loaded, as a user who bought it opens it. */
	private static CourseDetailActivity studyTab(String courseId) {
		CourseDetailActivity d = openCourseDetail(courseId);
		// The study tab loads asynchronously. The button row turning visible is the sign that the
		// tab's data has come back and the exam button can be tapped.
		d.findViewById(R.id.course_detail_tv_mydetail).performClick();
		ShadowLooper.idleMainLooper();
		waitUntil(() -> d.findViewById(R.id.course_mydetail_ll_btn).getVisibility() == View.VISIBLE);
		return d;
	}

	/** Taps the study tab's exam button; what it starts. */
	private static Intent examButton(CourseDetailActivity d) {
		d.findViewById(R.id.course_mydetail_btn_exam).performClick();
		// The exam is started for a result, so it is taken from the started-for-result queue.
		// Taking it also removes it, so each call sees only its own start.
		return shadowOf(d).getNextStartedActivityForResult().intent;
	}

	/** The exam screen has closed: the study tab gets its result, as on a device, and asks the server again. */
	private static void backTo(CourseDetailActivity d, Intent exam) {
		// Robolectric does not deliver the result by itself, so it is fed in with RESULT_CANCELED.
		// The wait for the latest dialog to close holds the test until the tab's reload is done,
		// so the next examButton sees the new state.
		shadowOf(d).receiveResult(exam, Activity.RESULT_CANCELED, null);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Leaves the exam as a user does: Back, then the dialog's confirm. */
	private static void leave(ActivityController<ExamActivity> c) {
		// Back alone only asks for confirmation; the dialog's confirm finishes the activity.
		// Running the controller to destroy afterwards lets everything the exam does on leaving
		// happen as on a device: later assertions find saved rows and a scheduled alarm.
		c.get().onBackPressed();
		dialogButton(R.id.custom_dialog_confirm);
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
	}

	/** The examIds of the scheduled submit alarms. */
	private static List<String> alarmedExams(AlarmManager alarms) {
		List<String> ids = new ArrayList<>();
		// Each alarm's PendingIntent holds the intent that would start the submit, and its examId
		// extra names the exam. The list keeps the shadow's order, which callers compare as sorted
		// by trigger time.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			ids.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("examId"));
		}
		return ids;
	}

	/** Answers the 3 questions of c002 (key: B, ACD, A), goes to the preview and submits; the result's DATA. */
	private static JsonObject submit(ExamActivity a, int[] q1, int[] q3) {
		// Question 2 is always answered A, C and D, which is its key, so only q1 and q3 decide the
		// score. An empty array adds no pick, which leaves any answer already on the question in
		// place.
		pick(a, q1);
		go(a, R.id.exam_btn_next, "2/3");
		pick(a, 1, 3, 4);
		go(a, R.id.exam_btn_next, "3/3");
		pick(a, q3);
		// On 3/3 the next button opens the preview instead of a fourth question.
		a.findViewById(R.id.exam_btn_next).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.exam_rl_preview).getVisibility());
		a.findViewById(R.id.exam_btn_finish_submit).performClick();
		// The confirm dialog's message is read before it is pressed and returned as "prompt".
		// Callers use it to tell whether the app warned about unanswered questions.
		String message = text(ShadowDialog.getLatestDialog(), R.id.dialog_message);
		dialogButton(R.id.custom_dialog_confirm);
		// The result screen is started only after the server has answered the submit, so the test
		// waits for that start.
		waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ExamCompleteActivity.class.getName(), started.getComponent().getClassName());
		JsonObject data = JsonParser.parseString(started.getStringExtra("DATA")).getAsJsonObject();
		data.addProperty("prompt", message);
		return data;
	}

	@Test
	public void startShowsQuestionsOneByOneAndPagesAcrossTen() {
		ExamActivity a = open("c004").get();
		// c004 is set to 20 minutes, which shows as minutes and seconds only.
		assertEquals("1/20", text(a, R.id.exam_tv_progress));
		assertEquals("总时间 20:00", text(a, R.id.exam_tv_alltime));
		assertEquals("职场沟通技巧", text(a, R.id.exam_tv_coursename));
		pick(a, 1, 2); // single choice: B replaces A
		assertFalse(option(a, 1).isSelected());
		assertTrue(option(a, 2).isSelected());
		go(a, R.id.exam_btn_next, "2/20");
		pick(a, 1);
		go(a, R.id.exam_btn_next, "3/20");
		pick(a, 1, 3, 1); // multiple choice: A on, C on, A off
		assertFalse(option(a, 1).isSelected());
		assertTrue(option(a, 3).isSelected());
		for (int n = 4; n <= 10; n++) {
			go(a, R.id.exam_btn_next, n + "/20");
			pick(a, 1);
		}
		// Question 11 is the first of the second page of ten, so reaching it needs a page request.
		// Checking its first option's text shows that the second page's data is on screen.
		go(a, R.id.exam_btn_next, "11/20"); // page 1 loaded
		assertEquals("倾听", text(option(a, 1), R.id.exam_item_textcontent));
		// Going back to question 10 must show the answer picked there earlier, on the first page.
		go(a, R.id.exam_btn_previous, "10/20");
		assertTrue(option(a, 1).isSelected());
	}

	/** e002 made an hour and a half long for this test: not ended after half an hour, but when its whole time is used. */
	@Test
	public void anExamOfAnHourOrMoreEndsWhenItsWholeTimeIsUsed() throws Exception {
		StubServer s = TestServer.get();
		JsonObject e002;
		// The exam record is changed in place under the server's lock. The finally block puts back
		// 45 so that later tests see the usual length.
		synchronized (s) {
			e002 = s.find("exams", "examId", "e002");
			e002.addProperty("totalTime", 90);
		}
		try {
			ExamActivity a = open("c002").get();
			// At 90 minutes the total gains an hour field: 01:30:00.
			assertEquals("总时间 01:30:00", text(a, R.id.exam_tv_alltime));
			Chronometer used = (Chronometer) a.findViewById(R.id.exam_c_lasttime);
			ShadowToast.reset();
			// The chronometer's base is moved back 31 minutes and one tick is fired by hand. The
			// missing toast shows that the exam is not ended after half an hour.
			used.setBase(SystemClock.elapsedRealtime() - 31 * 60 * 1000);
			used.getOnChronometerTickListener().onChronometerTick(used); // the tick of each second
			assertNull(toast());
			// Once all 90 minutes are used, the same tick ends the exam and shows the end toast.
			used.setBase(SystemClock.elapsedRealtime() - 90 * 60 * 1000);
			used.getOnChronometerTickListener().onChronometerTick(used);
			assertEquals("\t\t考试结束\t\t", toast());
		} finally {
			synchronized (s) {
				e002.addProperty("totalTime", 45);
			}
		}
	}

	@Test
	public void markSkipMarkListAndPreview() {
		ExamActivity a = open("c002").get();
		a.findViewById(R.id.exam_btn_next).performClick(); // unanswered: mark or skip
		dialogButton(R.id.custom_dialog_confirm);
		assertEquals("已自动添加标记", toast());
		assertEquals("2/3", text(a, R.id.exam_tv_progress));
		a.findViewById(R.id.exam_btn_next).performClick();
		dialogButton(R.id.custom_dialog_cancel); // skip
		assertEquals("3/3", text(a, R.id.exam_tv_progress));

		ListView list = markList(a);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount()); // "mark current" + question 1
		View row = adapter.getView(1, null, list);
		assertEquals("第1题", text(row, R.id.exam_sign_item_tv_name));
		// Tapping a marked row jumps to that question and closes the popup.
		row.performClick();
		assertEquals("1/3", text(a, R.id.exam_tv_progress));
		assertFalse(a.getPopupWindow().isShowing());

		list = markList(a);
		// The row's mark icon removes question 1's mark, which empties the sign list. Row 0 then
		// marks the current question, 1, again.
		list.getAdapter().getView(1, null, list).findViewById(R.id.exam_sign_item_iv_make).performClick();
		assertEquals(0, a.getSignQuestionList().size());
		list.getAdapter().getView(0, null, list).performClick(); // mark the current one again
		assertEquals(1, a.getSignQuestionList().size());
		a.getPopupWindow().dismiss();

		go(a, R.id.exam_btn_next, "2/3");
		pick(a, 2);
		go(a, R.id.exam_btn_next, "3/3");
		pick(a, 1);
		a.findViewById(R.id.exam_btn_next).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.exam_rl_preview).getVisibility());
		// The preview lists the numbers of the marked questions; only question 1 is still marked.
		assertEquals("已标记的题目：1 ", text(a, R.id.exam_tv_signquestion));
	}

	@Test
	public void submitScoresRightAndWrongAnswers() throws Exception {
		ActivityController<ExamActivity> c = open("c002");
		ExamActivity a = c.get();
		// B, then A C D, then A matches the whole key, so the result passes at 100% with no
		// warning in the prompt.
		JsonObject right = submit(a, new int[] {2}, new int[] {1});
		assertEquals("是否提交", right.get("prompt").getAsString());
		assertEquals("1", right.get("isPass").getAsString());
		assertEquals("100%", right.get("accuracy").getAsString());
		// After a submit, the saved answers are deleted and no submit alarm is left, so nothing
		// would be sent again in the background.
		assertTrue(rows(ExamMyAnswer.class, "e002", "u008").isEmpty());
		assertNull(shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());

		// The result screen is built from the same DATA JSON, to check how it renders pass state
		// and accuracy.
		Activity done = Robolectric.buildActivity(ExamCompleteActivity.class,
				new Intent().putExtra("DATA", right.toString())).setup().get();
		assertEquals("测试结果：通过", text(done, R.id.exam_complete_tv_state));
		assertEquals("正确率：100%", text(done, R.id.exam_complete_tv_accuracy));
		done.findViewById(R.id.exam_complete_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
		// The result screen's OK, fed back to the exam screen, finishes the exam screen.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());

		// Wrong answers, and question 2 left out (next skips it with the prompt).
		a = open("c002").get();
		// Question 1 is answered A, which is wrong; question 2 is skipped; question 3 is answered
		// B, which is wrong. The submit warns about unanswered questions and scores 0%.
		pick(a, 1);
		go(a, R.id.exam_btn_next, "2/3");
		a.findViewById(R.id.exam_btn_next).performClick();
		dialogButton(R.id.custom_dialog_cancel);
		pick(a, 2);
		a.findViewById(R.id.exam_btn_next).performClick();
		a.findViewById(R.id.exam_btn_finish_submit).performClick();
		assertEquals("您还有未选择答案的试题,是否提交",
				text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
		dialogButton(R.id.custom_dialog_confirm);
		final ExamActivity wrongExam = a;
		waitUntil(() -> shadowOf(wrongExam).peekNextStartedActivityForResult() != null);
		String data = shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("DATA");
		done = Robolectric.buildActivity(ExamCompleteActivity.class, new Intent().putExtra("DATA", data)).setup().get();
		assertEquals("测试结果：未通过", text(done, R.id.exam_complete_tv_state));
		assertEquals("正确率：0%", text(done, R.id.exam_complete_tv_accuracy));
	}

	@Test
	public void studyTabContinuesTheExamUnderWayWithSavedAnswersMarksAndTime() throws Exception {
		// A fresh user who owns only c004 has no exam under way, so the first tap asks for a new
		// one.
		student("u131", "13800001301", "c004");
		CourseDetailActivity d = studyTab("c004");
		Intent first = examButton(d);
		assertTrue(first.getBooleanExtra(ExamActivity.ISFIRST, false));
		ActivityController<ExamActivity> c = exam(first);
		ExamActivity a = c.get();
		pick(a, 2);
		// All 20 questions are answered, the last ten on the second page, so both pages have saved
		// answers.
		for (int n = 2; n <= 20; n++) {
			go(a, R.id.exam_btn_next, n + "/20");
			pick(a, 1);
		}
		ListView list = markList(a);
		list.getAdapter().getView(0, null, list).performClick(); // mark question 20
		a.getPopupWindow().dismiss();
		leave(c);
		// Leaving stores one answer row per question and one mark row, for question 20.
		assertEquals(20, rows(ExamMyAnswer.class, "e003", "u131").size());
		assertEquals(1, rows(ExamSignQuestion.class, "e003", "u131").size());
		StubServer s = TestServer.get();
		synchronized (s) { // the exam began 125.5 s ago
			for (JsonElement r : s.list("examRecords")) {
				JsonObject rec = r.getAsJsonObject();
				// Only this user's record is backdated. The resumed timer must then show about 2
				// min 5 s, counted from the server's start time.
				if ("u131".equals(rec.get("userId").getAsString())) rec.addProperty("startTime", System.currentTimeMillis() - 125500);
			}
		}
		backTo(d, first);

		Intent again = examButton(d);
		// With an exam under way, the tab continues it instead of starting a new one.
		assertFalse(again.getBooleanExtra(ExamActivity.ISFIRST, true));
		c = exam(again);
		a = c.get();
		assertEquals("1/20", text(a, R.id.exam_tv_progress));
		assertTrue(option(a, 2).isSelected());
		// 125.5 s reads as 02:05. Matching "02:0" leaves a few seconds for the time the test
		// itself takes.
		assertTrue(text(a, R.id.exam_c_lasttime), text(a, R.id.exam_c_lasttime).contains("02:0"));
		list = markList(a);
		// Row 1 is the marked question 20, on the second page; jumping there loads that page
		// without stepping through the others.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("20/20", text(a, R.id.exam_tv_progress));
		assertEquals("争论", text(option(a, 3), R.id.exam_item_textcontent));
		go(a, R.id.exam_btn_previous, "19/20"); // loads page 1 again
		assertTrue(option(a, 1).isSelected());
		// Pausing saves again, and the counts stay at 20 and 1. So saving again replaces rows
		// rather than adding to them.
		c.pause();
		assertEquals(20, rows(ExamMyAnswer.class, "e003", "u131").size());
		assertEquals(1, rows(ExamSignQuestion.class, "e003", "u131").size());
	}

	@Test
	public void eachExamLeftKeepsItsOwnAlarmAndASubmitCancelsOnlyItsOwn() throws Exception {
		student("u132", "13800001302", "c001", "c002");
		// The c002 exam, then the c001 exam, is opened, answered B on question 1 and left. Each is
		// kept under way with its own alarm.
		CourseDetailActivity java = studyTab("c002");
		for (CourseDetailActivity d : new CourseDetailActivity[] {java, studyTab("c001")}) {
			Intent started = examButton(d);
			ActivityController<ExamActivity> c = exam(started);
			pick(c.get(), 2);
			leave(c);
			backTo(d, started);
		}
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertEquals(Arrays.asList("e001", "e002"), alarmedExams(alarms)); // by time: 30 and 45 min

		Intent again = examButton(java);
		assertFalse(again.getBooleanExtra(ExamActivity.ISFIRST, true));
		ExamActivity a = exam(again).get();
		assertTrue(option(a, 2).isSelected()); // the answer given before leaving
		// The resumed c002 exam already has B on question 1, so submit adds no pick there.
		JsonObject result = submit(a, new int[0], new int[] {1});
		assertEquals("是否提交", result.get("prompt").getAsString());
		assertEquals("100%", result.get("accuracy").getAsString());
		// Submitting e002 removes only its own alarm; e001's alarm stays.
		assertEquals(Arrays.asList("e001"), alarmedExams(alarms));
		backTo(java, again);
		assertTrue(examButton(java).getBooleanExtra(ExamActivity.ISFIRST, false)); // none under way: a new one
	}

	@Test
	public void alarmSubmitsSavedAnswersInTheBackgroundAndNotifies() throws Exception {
		ActivityController<ExamActivity> c = open("c002");
		ExamActivity a = c.get();
		pick(a, 2);
		c.pause().stop().destroy(); // left the screen with one answer saved
		AlarmManager alarms = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		// The alarm's PendingIntent carries the intent the system would deliver to the submit
		// service. It names both the exam and the user.
		Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("e002", fired.getStringExtra("examId"));
		assertEquals("u008", fired.getStringExtra("userId"));

		// create() alone does not start the service. onStartCommand is called directly so that its
		// return value can be checked.
		SubmitExamService service = Robolectric.buildService(SubmitExamService.class, fired).create().get();
		// a start the system ends early comes again with its intent
		assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(fired, 0, 1));
		final NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// The submit finishes off the main thread; the single notification appears once the
		// server's result is back.
		waitUntil(() -> shadowOf(nm).size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ExamCompleteActivity.class.getName(), tap.getComponent().getClassName());
		// Only question 1 was answered, out of three, so the result fails, and the tap target
		// carries isPass "0".
		assertEquals("0", JsonParser.parseString(tap.getStringExtra("DATA")).getAsJsonObject().get("isPass").getAsString());
		assertEquals("抱歉,您的测试未通过", shadowOf(n).getContentText().toString());
		assertTrue(rows(ExamMyAnswer.class, "e002", "u008").isEmpty());
		// After a successful background submit, the service stops itself and the saved answers are
		// gone.
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

		// Nothing saved any more: a second start sends nothing.
		Robolectric.buildService(SubmitExamService.class, fired).create().startCommand(0, 2);
		// Nothing is sent, so there is no event to wait for. The test sleeps, drains the looper
		// and then checks that no stop was recorded for this second start.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
	}
}
