package com.telsatra.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsatra.client.R;
import com.telsatra.client.TestServer;
import com.telsatra.client.entity.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Course detail from its launch as the course lists start it (extra courseUUID), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	static void waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 100 && !cond.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("condition not reached", cond.call());
	}

	/** Logs in through the server (00010101) and stores the returned token as the app does. */
	static void login(String phone, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().baseUrl() + "/rest/").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("code", "00010101");
		try (OutputStream os = c.getOutputStream()) {
			os.write(("{\"userName\":\"" + phone + "\",\"passwd\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
		}
		JsonObject a;
		try (InputStream in = c.getInputStream()) {
			a = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
		UserInfo info = new UserInfo();
		info.setUserId(a.get("userId").getAsString());
		info.setToken(a.get("token").getAsString());
		Robolectric.buildActivity(BaseActivity.class).create().get().setUserInfo(info, true);
	}

	static CourseDetailActivity open(String courseId) throws Exception {
		Intent intent = new Intent().putExtra("courseUUID", courseId);
		final CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
		waitFor(() -> a.getDetailInfo().getCourseName() != null || a.isFinishing());
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** How many of the server's courses hold value under field (a string or a list of strings). */
	static int courses(String field, String value) {
		int n = 0;
		for (com.google.gson.JsonElement e : TestServer.get().list("courses")) {
			com.google.gson.JsonElement f = e.getAsJsonObject().get(field);
			if (f != null && (f.isJsonArray() ? f.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(value)) : value.equals(f.getAsString()))) n++;
		}
		return n;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void job1_opensCourseDetail_unknownCourseCloses() throws Exception {
		CourseDetailActivity a = open("c002");
		assertEquals("Java 编程基础", text(a, R.id.course_detail_tv_course_name));
		assertEquals("星火编程学院", text(a, R.id.course_detail_tv_organization_name));
		assertTrue(text(a, R.id.course_tv_price).contains("49.9"));
		assertEquals("评分统计：4.8", text(a, R.id.comment_aver));
		assertEquals("已被打赏30次", text(a, R.id.course_reward_num));
		assertEquals("Java 程序员——核心认证", text(a, R.id.course_tv_certification));
		assertEquals("继续教育——持续教育学分认证:2学分", text(a, R.id.course_tv_continue));
		assertEquals(2, ((ListView) a.findViewById(R.id.course_lv_teacher)).getAdapter().getCount());
		assertEquals(2, ((ListView) a.findViewById(R.id.course_lv_detail)).getAdapter().getCount());
		assertTrue(((android.widget.GridView) a.findViewById(R.id.course_gv_recommend)).getAdapter().getCount() >= 1);

		CourseDetailActivity bad = open("c999");
		assertTrue(bad.isFinishing());
		assertEquals(bad.getString(R.string.error_tips), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void job2_praiseOncePerDevice_collectNeedsLoginThenToggles() throws Exception {
		final CourseDetailActivity a = open("c003");
		final int before = a.getDetailInfo().getUpTimes();
		a.findViewById(R.id.course_detail_tv_laud_num).performClick();
		waitFor(() -> a.getDetailInfo().getIsUp() == 1);
		assertEquals(String.valueOf(before + 1), text(a, R.id.course_detail_tv_laud_num));
		// the same device again: the server counted it already
		CourseDetailActivity again = open("c003");
		assertEquals(1, again.getDetailInfo().getIsUp());
		assertEquals(before + 1, again.getDetailInfo().getUpTimes());

		again.findViewById(R.id.course_detail_tv_collect).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		login("13800000501", "501501");
		final CourseDetailActivity b = open("c001");
		assertEquals(0, b.getDetailInfo().getIsCollection());
		b.findViewById(R.id.course_detail_tv_collect).performClick();
		waitFor(() -> b.getDetailInfo().getIsCollection() == 1);
		assertEquals(1, open("c001").getDetailInfo().getIsCollection());
		b.findViewById(R.id.course_detail_tv_collect).performClick();
		waitFor(() -> b.getDetailInfo().getIsCollection() == 0);
		assertEquals(0, open("c001").getDetailInfo().getIsCollection());
	}

	@Test
	public void job3_joinFreeCourse_paidOpensPay_loggedOutOpensLogin() throws Exception {
		CourseDetailActivity out = open("c004");
		out.findViewById(R.id.course_detail_tv_join).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		login("13800000501", "501501");
		final CourseDetailActivity a = open("c004");
		assertEquals(View.GONE, a.findViewById(R.id.course_detail_tv_mydetail).getVisibility());
		a.findViewById(R.id.course_detail_tv_join).performClick();
		waitFor(() -> a.getDetailInfo().getIsBuy() == 1);
		assertEquals("您已加入免费课程", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.course_detail_tv_mydetail).getVisibility());
		assertEquals(1, open("c004").getDetailInfo().getIsBuy());

		CourseDetailActivity paid = open("c003");
		paid.findViewById(R.id.course_detail_tv_join).performClick();
		Intent pay = shadowOf(paid).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("c003", pay.getStringExtra("associationId"));
	}

	@Test
	public void job5_teacherOpensCoach_organisationOpensOrgan_courseOpensDetail() throws Exception {
		CourseDetailActivity a = open("c002");
		ListView teachers = (ListView) a.findViewById(R.id.course_lv_teacher);
		teachers.performItemClick(teachers.getChildAt(0), 0, 0);
		Intent coachIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(CoachDetailActivity.class.getName(), coachIntent.getComponent().getClassName());
		final CoachDetailActivity coach = Robolectric.buildActivity(CoachDetailActivity.class, coachIntent).setup().get();
		waitFor(() -> "王老师".equals(text(coach, R.id.coach_name)));
		assertEquals("星火编程学院", text(coach, R.id.coach_organ));
		final RecyclerView coachList = (RecyclerView) coach.findViewById(R.id.coach_detail_recycleview);
		final int coachCourses = courses("teacherIds", "te01");
		waitFor(() -> coachList.getAdapter().getItemCount() == coachCourses + 2); // header + courses + footer

		a.findViewById(R.id.course_detail_tv_organization_name).performClick();
		Intent organIntent = shadowOf(a).getNextStartedActivity();
		assertEquals("o001", organIntent.getStringExtra(OrganDetailActivity.PUBLISHID));
		final OrganDetailActivity organ = Robolectric.buildActivity(OrganDetailActivity.class, organIntent).setup().get();
		waitFor(() -> text(organ, R.id.org_address).startsWith("地址："));
		assertEquals("地址：北京市海淀区中关村大街 1 号", text(organ, R.id.org_address));
		assertEquals("电话：010-80000001", text(organ, R.id.org_phone));
		final RecyclerView organList = (RecyclerView) organ.findViewById(R.id.organ_detail_listview);
		final int organCourses = courses("publisherId", "o001");
		waitFor(() -> organList.getAdapter().getItemCount() == organCourses + 2);
		organList.measure(0, 0);
		organList.layout(0, 0, 480, 3000);
		RecyclerView.ViewHolder first = organList.findViewHolderForAdapterPosition(1);
		assertNotNull(first);
		first.itemView.performClick();
		Intent detail = shadowOf(organ).getNextStartedActivity();
		assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("c001", detail.getStringExtra("courseUUID"));
	}
}
