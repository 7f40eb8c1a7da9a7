/*
 * Opens the course detail screen with a courseUUID extra, as the course lists do, and checks what
 * it shows and what its buttons do against the stub server. Praise, collect and join go to the
 * server, and each result is checked by opening a fresh screen for the same course, so the test
 * proves the server kept it. One check holds the server's lock while the screen is stopped, so the
 * detail arrives in the background. The last test follows the teacher and organisation links into
 * their screens and compares their course lists with counts taken from the server data.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.telsatra.client.R;
import com.telsatra.client.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Course detail from its launch as the course lists start it (extra courseUUID), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

	@BeforeClass
	public static void server() {
		// The shared server is started, and its URL set, before any activity is built.
		TestServer.get();
	}

	@Test
	public void job1_opensCourseDetail_unknownCourseCloses() throws Exception {
		CourseDetailActivity a = openCourseDetail("c002");
		assertEquals("Java 编程基础", text(a, R.id.course_detail_tv_course_name));
		assertEquals("星火编程学院", text(a, R.id.course_detail_tv_organization_name));
		assertTrue(text(a, R.id.course_tv_price).contains("49.9"));
		assertEquals("评分统计：4.8", text(a, R.id.comment_aver));
		assertEquals("已被打赏30次", text(a, R.id.course_reward_num));
		assertEquals("Java 程序员——核心认证", text(a, R.id.course_tv_certification));
		assertEquals("继续教育——持续教育学分认证:2学分", text(a, R.id.course_tv_continue));
		// Course c002 has two teachers and two chapters.
		assertEquals(2, ((ListView) a.findViewById(R.id.course_lv_teacher)).getAdapter().getCount());
		assertEquals(2, ((ListView) a.findViewById(R.id.course_lv_detail)).getAdapter().getCount());
		assertTrue(((android.widget.GridView) a.findViewById(R.id.course_gv_recommend)).getAdapter().getCount() >= 1);

		// the detail arriving once the screen went to the background is there when it comes back
		ActivityController<CourseDetailActivity> c;
		synchronized (TestServer.get()) { // the server answers once this screen has stopped
			c = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("courseUUID", "c002")).setup();
			c.pause().stop();
		}
		// The lock has been released, so the detail lands while the screen is stopped; after
		// restart and resume the teacher list must still hold its 2 rows.
		final CourseDetailActivity back = c.get();
		waitUntil(() -> back.getDetailInfo().getCourseName() != null);
		c.restart().resume();
		assertEquals(2, ((ListView) back.findViewById(R.id.course_lv_teacher)).getAdapter().getCount());

		// With unknown course c999 the screen finishes itself and shows the error tips toast.
		CourseDetailActivity bad = openCourseDetail("c999");
		assertTrue(bad.isFinishing());
		assertEquals(bad.getString(R.string.error_tips), toast());
	}

	@Test
	public void job2_praiseOncePerDevice_collectNeedsLoginThenToggles() throws Exception {
		final CourseDetailActivity a = openCourseDetail("c003");
		// The praise count is read first, so the check does not depend on earlier praises in the
		// run.
		final int before = a.getDetailInfo().getUpTimes();
		a.findViewById(R.id.course_detail_tv_laud_num).performClick();
		waitUntil(() -> a.getDetailInfo().getIsUp() == 1);
		assertEquals(String.valueOf(before + 1), text(a, R.id.course_detail_tv_laud_num));
		// the same device again: the server counted it already
		CourseDetailActivity again = openCourseDetail("c003");
		// The reopened screen reports the praise as already given, with the count raised by one.
		assertEquals(1, again.getDetailInfo().getIsUp());
		assertEquals(before + 1, again.getDetailInfo().getUpTimes());

		// With no login yet, collect opens LoginActivity instead of calling the server.
		again.findViewById(R.id.course_detail_tv_collect).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		loginKeepingIdAndToken("13800000501", "501501");
		final CourseDetailActivity b = openCourseDetail("c001");
		assertEquals(0, b.getDetailInfo().getIsCollection());
		b.findViewById(R.id.course_detail_tv_collect).performClick();
		waitUntil(() -> b.getDetailInfo().getIsCollection() == 1);
		// Each collect toggle is checked on a freshly opened c001 screen, which proves the server
		// stored the new state.
		assertEquals(1, openCourseDetail("c001").getDetailInfo().getIsCollection());
		b.findViewById(R.id.course_detail_tv_collect).performClick();
		waitUntil(() -> b.getDetailInfo().getIsCollection() == 0);
		assertEquals(0, openCourseDetail("c001").getDetailInfo().getIsCollection());
	}

	@Test
	public void job3_joinFreeCourse_paidOpensPay_loggedOutOpensLogin() throws Exception {
		// Joining while logged out opens LoginActivity even for the free course c004.
		CourseDetailActivity out = openCourseDetail("c004");
		out.findViewById(R.id.course_detail_tv_join).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		loginKeepingIdAndToken("13800000501", "501501");
		final CourseDetailActivity a = openCourseDetail("c004");
		// The my-detail tab stays hidden until the course has been bought.
		assertEquals(View.GONE, a.findViewById(R.id.course_detail_tv_mydetail).getVisibility());
		a.findViewById(R.id.course_detail_tv_join).performClick();
		waitUntil(() -> a.getDetailInfo().getIsBuy() == 1);
		assertEquals("您已加入免费课程", toast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.course_detail_tv_mydetail).getVisibility());
		// A reopened screen shows the free course as bought.
		assertEquals(1, openCourseDetail("c004").getDetailInfo().getIsBuy());

		// Paid course c003 opens PayActivity with the course id as associationId.
		CourseDetailActivity paid = openCourseDetail("c003");
		paid.findViewById(R.id.course_detail_tv_join).performClick();
		Intent pay = shadowOf(paid).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("c003", pay.getStringExtra("associationId"));
	}

	@Test
	public void job5_teacherOpensCoach_organisationOpensOrgan_courseOpensDetail() throws Exception {
		CourseDetailActivity a = openCourseDetail("c002");
		ListView teachers = (ListView) a.findViewById(R.id.course_lv_teacher);
		// performItemClick on the first teacher row opens the coach screen.
		teachers.performItemClick(teachers.getChildAt(0), 0, 0);
		Intent coachIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(CoachDetailActivity.class.getName(), coachIntent.getComponent().getClassName());
		final CoachDetailActivity coach = Robolectric.buildActivity(CoachDetailActivity.class, coachIntent).setup().get();
		waitUntil(() -> "王老师".equals(text(coach, R.id.coach_name)));
		assertEquals("星火编程学院", text(coach, R.id.coach_organ));
		final RecyclerView coachList = (RecyclerView) coach.findViewById(R.id.coach_detail_recycleview);
		// countCourses counts the server's courses that list te01 among their teachers; the
		// adapter adds one header and one footer, hence the + 2.
		final int coachCourses = countCourses("teacherIds", "te01");
		waitUntil(() -> coachList.getAdapter().getItemCount() == coachCourses + 2); // header + courses + footer

		a.findViewById(R.id.course_detail_tv_organization_name).performClick();
		Intent organIntent = shadowOf(a).getNextStartedActivity();
		assertEquals("o001", organIntent.getStringExtra(OrganDetailActivity.PUBLISHID));
		final OrganDetailActivity organ = Robolectric.buildActivity(OrganDetailActivity.class, organIntent).setup().get();
		waitUntil(() -> text(organ, R.id.org_address).startsWith("地址："));
		assertEquals("地址：北京市海淀区中关村大街 1 号", text(organ, R.id.org_address));
		assertEquals("电话：010-80000001", text(organ, R.id.org_phone));
		final RecyclerView organList = (RecyclerView) organ.findViewById(R.id.organ_detail_listview);
		final int organCourses = countCourses("publisherId", "o001");
		waitUntil(() -> organList.getAdapter().getItemCount() == organCourses + 2);
		// The RecyclerView only creates view holders after it is measured and laid out; position 0
		// is the header, so position 1 is the first course.
		organList.measure(0, 0);
		organList.layout(0, 0, 480, 3000);
		RecyclerView.ViewHolder first = organList.findViewHolderForAdapterPosition(1);
		assertNotNull(first);
		first.itemView.performClick();
		Intent detail = shadowOf(organ).getNextStartedActivity();
		assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The first course of organisation o001 is c001.
		assertEquals("c001", detail.getStringExtra("courseUUID"));
	}
}
