/*
 * Exercises the app's entry screens against the stub server: the welcome and first-run flow, and
 * the home page's adverts, type cells and course grid. It also covers the my-courses tab with
 * paging and refresh, course search with the type filter, the ranking list, and the personal
 * button with its red dot. Expected counts are taken from the server's live lists through count()
 * and courses() rather than fixed, since other tests add users and courses to the same server.
 * Each asynchronous load is awaited with waitUntil on some view's state.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatra.client.R;
import com.telsatra.client.TestServer;
import com.telsatra.client.http.message.Ranking;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Start, home tabs, search, ranking: the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	/** How many entries of the server's data list match (the data other tests may add to). */
	private static int count(String list, java.util.function.Predicate<com.google.gson.JsonObject> p) {
		// Reads under the same server lock that the tests hold when they change server data, so a
		// list is never counted halfway through a change.
		server.StubServer s = TestServer.get();
		synchronized (s) {
			int n = 0;
			for (com.google.gson.JsonElement e : s.list(list)) {
				if (p.test(e.getAsJsonObject())) n++;
			}
			return n;
		}
	}

	private static int courses(String name, String typeId) {
		// A null name or typeId matches everything, so courses(null, null) is the total. The name
		// is matched as a substring, as the search screen is expected to match it.
		return count("courses", c -> (name == null || c.get("courseName").getAsString().contains(name))
				&& (typeId == null || typeId.equals(c.get("typeId").getAsString())));
	}

	private static HomeActivity home() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final GridView grid = (GridView) home.findViewById(R.id.home_listview);
		// The grid's adapter is set only after the home data has come back, so a non-null adapter
		// means the page has loaded.
		waitUntil(() -> grid.getAdapter() != null);
		return home;
	}

	@Test
	public void firstRunShowsHelloThenVersionCheckOpensHome() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent hello = shadowOf(welcome).getNextStartedActivity();
		assertEquals(HelloActivity.class.getName(), hello.getComponent().getClassName());
		HelloActivity helloActivity = Robolectric.buildActivity(HelloActivity.class, hello).setup().get();
		helloActivity.onBackPressed();
		assertTrue(helloActivity.isFinishing());
		// The first-run page's OK result is fed back by hand; the welcome screen then goes on to
		// its version check.
		shadowOf(welcome).receiveResult(hello, Activity.RESULT_OK, null);
		// the manifest's version is the newest the server has: 0500
		waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// a later start skips the first-run pages; the check runs after 1.5 s
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(null, shadowOf(again).peekNextStartedActivity());
		// Advancing the looper 1.6 s lets the 1.5 s delay fire; before that, nothing had been
		// started.
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		// no answer from the server still opens the home page
		WelcomeActivity offline = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// onError is called directly to play a failed request, and home is opened at once.
		offline.onError("timeout", "", 0x88);
		assertEquals(HomeActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
		// an empty answer is ignored, as an unknown code is
		WelcomeActivity empty = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		empty.onSuccess("", new java.util.HashMap<String, String>(), "", 0x88);
		assertEquals(false, empty.isFinishing());

		// launched from a notice: home with the notices on top
		WelcomeActivity notice = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent().putExtra("system_tag", true)).setup().get();
		// The notice flag travels to home, which then starts the notices screen on top of itself.
		Intent toHome = shadowOf(notice).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
		assertEquals(SystemNoticeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void findCoursesShowsAdvertsTypesAndOpensTheClickedCourse() throws Exception {
		HomeActivity home = home();
		// The dot row has one dot per advert on the server.
		assertEquals(count("adverts", a -> true), ((LinearLayout) home.findViewById(R.id.linearDot)).getChildCount());
		assertEquals("暑期学习季", text(home, R.id.adv_title));
		LinearLayout row = (LinearLayout) ((LinearLayout) home.findViewById(R.id.block_linear)).getChildAt(0);
		// A row of type cells holds at most four types.
		assertEquals(Math.min(4, count("courseTypes", t -> true)), row.getChildCount());
		row.getChildAt(1).performClick();
		Intent type = shadowOf(home).getNextStartedActivity();
		assertEquals(CourseChooseActivity.class.getName(), type.getComponent().getClassName());
		assertEquals("t02", type.getStringExtra("typeId"));
		// the header takes the first row (2 cells): cell 3 is the second course
		GridView grid = (GridView) home.findViewById(R.id.home_listview);
		assertEquals(2 + courses(null, null), grid.getAdapter().getCount());
		grid.performItemClick(null, 3, 0);
		String second;
		synchronized (TestServer.get()) {
			// Read under the lock: grid position 3 maps to index 1 of the server's course list.
			second = TestServer.get().list("courses").get(1).getAsJsonObject().get("uuid").getAsString();
		}
		assertEquals(second, shadowOf(home).getNextStartedActivity().getStringExtra("courseUUID"));
	}

	@Test
	public void myCoursesAsksForLoginThenShowsBoughtCourses() throws Exception {
		HomeActivity home = home();
		android.support.v4.app.FragmentTabHost tabs = (android.support.v4.app.FragmentTabHost) home.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		// The bought-courses tab without a login sends the user to the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		loginIntoPreferences("13800000001", "123456");
		// A new home is built after the login, so the tab sees the logged-in state from the start.
		HomeActivity home2 = home();
		((android.support.v4.app.FragmentTabHost) home2.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		final RecyclerView list = (RecyclerView) home2.findViewById(R.id.my_course_rlv);
		waitUntil(() -> list.getAdapter().getItemCount() == 2); // u001's one course + the footer
		assertEquals(View.GONE, home2.findViewById(R.id.my_course_nodata).getVisibility());
	}

	@Test
	public void myCoursesPagesAtTheBottomUntilNoMoreThenRefreshes() throws Exception {
		loginIntoPreferences("13800000101", "101101"); // u101 bought 12 courses
		HomeActivity home = home();
		((android.support.v4.app.FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		final RecyclerView list = (RecyclerView) home.findViewById(R.id.my_course_rlv);
		// Pages hold ten courses, and the footer adds one row.
		waitUntil(() -> list.getAdapter().getItemCount() == 10 + 1);
		scrollToBottom(list, 8000);
		waitUntil(() -> list.getAdapter().getItemCount() == 12 + 1);
		scrollToBottom(list, 8000); // 12 is even: one more page is asked for, and the server has none
		waitUntil(() -> {
			// Layout is forced inside the wait, so that the footer's view holder at position 12
			// exists before its text is read.
			layout(list, 8000);
			return "没有更多数据".equals(((TextView) list.findViewHolderForAdapterPosition(12).itemView
					.findViewById(R.id.footer_loadmore_text)).getText().toString());
		});
		assertEquals(12 + 1, list.getAdapter().getItemCount());
		// the end is known: a further scroll asks for nothing, though the server has 20 more by now
		com.google.gson.JsonArray bought = TestServer.get().find("users", "userId", "u101").getAsJsonArray("buyCourses");
		synchronized (TestServer.get()) {
			for (int i = 0; i < 20; i++) bought.add("c001");
		}
		try {
			scrollToBottom(list, 8000);
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();
			assertEquals(12 + 1, list.getAdapter().getItemCount());
		} finally {
			synchronized (TestServer.get()) {
				for (int i = 0; i < 20; i++) bought.remove(bought.size() - 1);
			}
		}
		// Pulling to refresh asks for page 0 again. The list drops back to one page of ten, and
		// the end-of-data footer no longer holds.
		pullToRefresh(home.findViewById(R.id.swipe_layout));
		waitUntil(() -> list.getAdapter().getItemCount() == 10 + 1); // page 0 again
	}

	@Test
	public void myCoursesNoneShowsNoData() throws Exception {
		loginIntoPreferences("13800000002", "654321");
		HomeActivity home = home();
		((android.support.v4.app.FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		final View nodata = home.findViewById(R.id.my_course_nodata);
		waitUntil(() -> nodata.getVisibility() == View.VISIBLE);
	}

	@Test
	public void searchByNameAndTypeAndShowAll() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.icon_search).performClick();
		final CourseChooseActivity choose = Robolectric.buildActivity(CourseChooseActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		final RecyclerView list = (RecyclerView) choose.findViewById(R.id.course_choose_lv_content);
		final int all = courses(null, null);
		// The first page holds at most ten courses plus the footer.
		waitUntil(() -> list.getAdapter().getItemCount() == Math.min(10, all) + 1); // a page of 10 + footer
		scrollToBottom(list, 8000);
		scrollToBottom(list, 8000); // again, before the answer: the page is asked for once
		waitUntil(() -> list.getAdapter().getItemCount() == all + 1); // the next page
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		// After waiting, the count is still exactly all + 1. So the second scroll did not add
		// another page of courses.
		assertEquals(all + 1, list.getAdapter().getItemCount());
		EditText search = (EditText) choose.findViewById(R.id.course_choose_et_search);
		search.setText("英语");
		// The keyboard's search action runs a search, and so does the search icon below.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> list.getAdapter().getItemCount() == courses("英语", null) + 1);
		search.setText("不存在的课程");
		choose.findViewById(R.id.course_choose_iv_search).performClick();
		// A name that matches no course shows the no-data view.
		waitUntil(() -> choose.findViewById(R.id.course_choose_nodata).getVisibility() == View.VISIBLE);

		// The name is cleared first, so that the type filter is the only condition on the list.
		search.setText("");
		choose.findViewById(R.id.course_choose_iv_filter).performClick();
		final GridView types = (GridView) choose.findViewById(R.id.course_choose_gv_filter);
		waitUntil(() -> types.getAdapter().getCount() == count("courseTypes", t -> true));
		assertEquals(View.VISIBLE, choose.findViewById(R.id.course_choose_ll_filter).getVisibility());
		types.performItemClick(null, 0, 0); // 编程开发
		waitUntil(() -> list.getAdapter().getItemCount() == courses(null, "t01") + 1);
		assertEquals(View.GONE, choose.findViewById(R.id.course_choose_nodata).getVisibility());
		// the panel closed without a choice drops the type: all courses again, and the next page follows them
		choose.findViewById(R.id.course_choose_iv_filter).performClick();
		choose.findViewById(R.id.course_choose_ll_filter).performClick();
		waitUntil(() -> list.getAdapter().getItemCount() == Math.min(10, all) + 1);
		scrollToBottom(list, 8000);
		waitUntil(() -> list.getAdapter().getItemCount() == all + 1);
		types.performItemClick(null, 0, 0);
		waitUntil(() -> list.getAdapter().getItemCount() == courses(null, "t01") + 1);
		choose.findViewById(R.id.course_choose_iv_filter).performClick();
		choose.findViewById(R.id.course_choose_tv_showall).performClick();
		// Show all drops the chosen type and returns to the first page of all courses.
		waitUntil(() -> list.getAdapter().getItemCount() == Math.min(10, all) + 1);
	}

	@Test
	public void rankingOrdersLearnersAndShowsOwnRankWhenLoggedIn() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.home_hot_img).performClick();
		Intent hot = shadowOf(home).getNextStartedActivity();
		EnthusActivity enthus = Robolectric.buildActivity(EnthusActivity.class, hot).setup().get();
		final ListView list = (ListView) enthus.findViewById(R.id.enthus_listview);
		final int users = count("users", u -> true);
		// One header row comes first, followed by one row per user, so a user's adapter index is
		// their rank.
		waitUntil(() -> list.getAdapter().getCount() == 1 + users);
		// ordered by money spent, the first three with medals
		for (int i = 2; i <= users; i++) {
			// Each row's money spent is at least that of the row below it, so the list is in
			// descending order.
			assertTrue(((Ranking) list.getAdapter().getItem(i - 1)).getMoneyCost() >= ((Ranking) list.getAdapter().getItem(i)).getMoneyCost());
		}
		assertTrue(((Ranking) list.getAdapter().getItem(1)).getMoneyCost() > 0);
		// Rows 1 to 3 get a medal image and row 4 does not.
		View third = list.getAdapter().getView(3, null, list);
		assertEquals(View.VISIBLE, third.findViewById(R.id.enthus_item_rank_img).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(4, null, list).findViewById(R.id.enthus_item_rank_img).getVisibility());
		// With no one logged in, the own-rank view stays hidden.
		assertEquals(View.GONE, enthus.findViewById(R.id.enthus_my_rank).getVisibility());

		loginIntoPreferences("13800000002", "654321");
		EnthusActivity mine = Robolectric.buildActivity(EnthusActivity.class, hot).setup().get();
		final TextView rank = (TextView) mine.findViewById(R.id.enthus_my_rank);
		final ListView mineList = (ListView) mine.findViewById(R.id.enthus_listview);
		waitUntil(() -> rank.getText().length() > 0);
		int place = Integer.parseInt(rank.getText().toString());
		// The rank shown is used as an adapter index. It must land on u002's own row, which checks
		// the header offset.
		assertEquals("u002", ((Ranking) mineList.getAdapter().getItem(place)).getUserId());
		// u002 has bought no courses, as the no-data test also relies on.
		assertEquals("0门课程", text(mine, R.id.enthus_my_course_num));
	}

	@Test
	public void personalReturnsToTabRedDotAndBackTwiceLeaves() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.icon_personal).performClick();
		Intent personal = shadowOf(home).getNextStartedActivity();
		assertEquals(PersonalCenterActivity.class.getName(), personal.getComponent().getClassName());
		// The personal center's result is fed back by hand; until a notice comes, the red dot
		// stays hidden.
		shadowOf(home).receiveResult(personal, Activity.RESULT_OK, null);
		TextView redDot = (TextView) home.findViewById(R.id.red_dot);
		assertEquals(View.GONE, redDot.getVisibility());
		// Sending HomeActivity.ACTION shows the red dot once the main looper has run.
		home.sendBroadcast(new Intent(HomeActivity.ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, redDot.getVisibility());
		// The first Back leaves the screen open; only a second Back finishes it.
		home.onBackPressed();
		assertEquals(false, home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
