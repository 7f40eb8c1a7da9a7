/*
 * Drives the comment screens in Robolectric against the stub server that the class setup starts.
 * commentTab reaches a CommentActivity the way the app does: it opens the course detail, waits for
 * its data, clicks the evaluate tab and builds the activity from the intent that was started for a
 * result. loaded then waits until the list has rows beyond its header and footer views, or the
 * no-data view is visible. rows and content skip the header views, so row 0 is the first comment.
 * Server data lasts for the whole run, so tests that post comments use courses that no other test
 * reads, or search the rows rather than rely on a position.
 */
package com.telsatra.client.activity;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.telsatra.client.R;
import com.telsatra.client.TestServer;
import com.telsatra.client.http.message.CommentResponse;
import com.telsatra.client.view.RefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Comments: the 评价 tab, my comments, rating a course and the course package, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

	@BeforeClass
	public static void server() {
		// This has to run before any activity is built, because the first call starts the server
		// and sets the telsatra.server property to its base URL.
		TestServer.get();
	}

	/** Opens the course, taps its 评价 tab and builds the CommentActivity it starts. */
	private static CommentActivity commentTab(String courseId) throws Exception {
		// setup() runs the activity through create, start and resume; the course id travels in the
		// courseUUID extra.
		final CourseDetailActivity d = Robolectric.buildActivity(CourseDetailActivity.class,
				new Intent().putExtra("courseUUID", courseId)).setup().get();
		// The evaluate tab is clicked only after the detail has arrived, which is when the course
		// name becomes non-null.
		waitUntil(() -> d.getDetailInfo().getCourseName() != null);
		d.findViewById(R.id.course_detail_tv_evaluate).performClick();
		ShadowActivity.IntentForResult started = shadowOf(d).getNextStartedActivityForResult();
		// The tab must start the comment screen for a result, with exactly this request code.
		assertEquals(39321, started.requestCode);
		// The comment screen is built from the very intent the tab started, so it gets the same
		// extras the app would pass.
		return loaded(Robolectric.buildActivity(CommentActivity.class, started.intent).setup().get());
	}

	/**
	 * This helper is generic so it serves both CommentActivity and MyCommentActivity; the layout
	 * must contain comment_listview and comment_nodata.
	 */
	private static <T extends Activity> T loaded(final T a) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.comment_listview);
		// getCount includes the header and footer views, so with one of each a count of 2 still
		// means an empty list; waiting ends either on a real row or on the visible no-data view.
		waitUntil(() -> list.getAdapter() != null && (list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
				|| a.findViewById(R.id.comment_nodata).getVisibility() == View.VISIBLE));
		return a;
	}

	private static String content(Activity a, int row) {
		ListView list = (ListView) a.findViewById(R.id.comment_listview);
		// The row index is shifted past the header views, and the adapter item is cast to
		// CommentResponse.Evalueate to read its text.
		return ((CommentResponse.Evalueate) list.getAdapter().getItem(list.getHeaderViewsCount() + row)).getContent();
	}

	private static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.comment_listview);
		// The header and footer views are subtracted from the count; for example, a count of 4
		// with one header and one footer gives 2 comment rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void job1_commentTabListsNewestFirst_emptyCourseShowsNoData() throws Exception {
		// Course c061 already holds two comments, and the newer one must come first.
		CommentActivity a = commentTab("c061");
		assertEquals(2, rows(a));
		assertEquals("例子再多一些就好了。", content(a, 0));
		assertEquals("构图讲得透彻。", content(a, 1));
		assertEquals(View.GONE, a.findViewById(R.id.comment_nodata).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.comment_bottom_linear).getVisibility());
		// On the comment screen the organisation name also opens OrganDetailActivity, carrying the
		// publisher id o001.
		a.findViewById(R.id.course_detail_tv_organization_name).performClick();
		Intent organ = shadowOf(a).getNextStartedActivity();
		assertEquals(OrganDetailActivity.class.getName(), organ.getComponent().getClassName());
		assertEquals("o001", organ.getStringExtra(OrganDetailActivity.PUBLISHID));

		// Course c004 has no comments, so the list has zero rows and the no-data view is shown.
		CommentActivity empty = commentTab("c004");
		assertEquals(0, rows(empty));
		assertEquals(View.VISIBLE, empty.findViewById(R.id.comment_nodata).getVisibility());
	}

	/** A row reused for a comment whose writer has no picture shows the default one, not the row's last. */
	@Test
	public void job1_aCommentWithoutPictureInAReusedRowShowsTheDefault() throws Exception {
		addUser("{\"userId\":\"u143\",\"phone\":\"13800001403\",\"password\":\"143143\",\"nickName\":\"无头像\","
				+ "\"collectCourses\":[],\"buyCourses\":[\"c103\"]}");
		// The writer without a picture posts first. Because the list is newest first, that comment
		// lands at row 1, and the row built for the other writer at row 0 is the one that gets
		// reused for it.
		String[][] writers = { { "13800001403", "143143" }, { "13800000101", "101101" } }; // c103: no other test reads its comments
		for (String[] w : writers) {
			// The post with a user name and password answers with a token. Each writer's comment
			// content is their own phone number, so a row's text shows who wrote it.
			String token = post("00010101", null, "{\"userName\":\"" + w[0] + "\",\"passwd\":\"" + w[1] + "\"}").get("token").getAsString();
			// Each comment post must answer with code 0000 before the screen is opened.
			assertEquals("0000", post("00000210", token, "{\"courseId\":\"c103\",\"score\":0,\"content\":\"" + w[0] + "\"}").get("code").getAsString());
		}
		CommentActivity a = commentTab("c103");
		ListView list = (ListView) a.findViewById(R.id.comment_listview);
		int h = list.getHeaderViewsCount();
		// Passing the view built for row h as the convertView for row h + 1 reproduces the list
		// recycling a row.
		View row = list.getAdapter().getView(h + 1, list.getAdapter().getView(h, null, list), list);
		assertEquals("13800001403", text(row, R.id.item_comment_content));
		ImageView header = (ImageView) row.findViewById(R.id.comment_item_header);
		// getCreatedFromResId proves the drawable was loaded from default_header, not left over
		// from the reused row.
		assertEquals(R.drawable.default_header, shadowOf(header.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void job2_boughtCourseWritesComment_emptyRefused_tabsAndBackReturn() throws Exception {
		// This user has bought c062, which is why the bottom bar for writing a comment is visible.
		loginKeepingIdAndToken("13800000061", "061061");
		final CommentActivity a = commentTab("c062");
		assertEquals(View.VISIBLE, a.findViewById(R.id.comment_bottom_linear).getVisibility());
		a.findViewById(R.id.comment_submit).performClick();
		assertEquals(a.getString(R.string.comment_error_empty), toast());

		// The text has spaces at both ends, and the shown and stored content below is expected to
		// be trimmed.
		type(a, R.id.comment_content, "  修图部分很实用  ");
		a.findViewById(R.id.comment_submit).performClick();
		waitUntil(() -> rows(a) == 1);
		assertEquals("修图部分很实用", content(a, 0));
		assertEquals(a.getString(R.string.comment_success), toast());
		// Reading page 0 of c062 straight from the server shows the comment was stored there, not
		// only added to the local list.
		assertEquals("修图部分很实用", post("00010209", null, "{\"courseId\":\"c062\",\"page\":0,\"rows\":20}")
				.getAsJsonArray("evalList").get(0).getAsJsonObject().get("content").getAsString());

		a.findViewById(R.id.course_detail_tv_detail).performClick();
		assertEquals(0, shadowOf(a).getResultCode());
		// The default of -1 makes the assertion fail if the TABTYPE extra is missing.
		assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("TABTYPE", -1));
		CommentActivity b = commentTab("c062");
		// Leaving with back, rather than with a tab, sets RESULT_OK.
		b.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
	}

	@Test
	public void job3_myCommentsListsOwnAcrossCourses_noneShowsEmptyText() throws Exception {
		// This user has comments on two different courses, listed newest first; the user logged in
		// below has none.
		loginKeepingIdAndToken("13800000062", "062062");
		MyCommentActivity a = loaded(Robolectric.buildActivity(MyCommentActivity.class).setup().get());
		assertEquals(2, rows(a));
		assertEquals("套餐很划算。", content(a, 0));
		assertEquals("例子再多一些就好了。", content(a, 1));

		loginKeepingIdAndToken("13800000063", "063063");
		MyCommentActivity none = loaded(Robolectric.buildActivity(MyCommentActivity.class).setup().get());
		assertEquals(0, rows(none));
		assertEquals(View.VISIBLE, none.findViewById(R.id.comment_nodata).getVisibility());
		// My comments has its own empty text, different from the course comment screen.
		assertEquals("您还没有评价任何课程哦，去课程列表看看吧！", text(none, R.id.comment_nodata));
	}

	@Test
	public void job4_rateCourseStoresScore_serverScoreChanges() throws Exception {
		loginKeepingIdAndToken("13800000061", "061061");
		final CourseEvaluationActivity a = Robolectric.buildActivity(CourseEvaluationActivity.class,
				new Intent().putExtra(CourseEvaluationActivity.EXTRA_COURSE_ID, "p061")).setup().get();
		// Submitting with no text only shows the empty error toast.
		a.findViewById(R.id.head_right_tv).performClick();
		assertEquals(a.getString(R.string.comment_error_empty), toast());

		((RatingBar) a.findViewById(R.id.course_evaluation_rb_score)).setRating(3);
		type(a, R.id.course_evaluation_et_content, "两门课配合得好");
		a.findViewById(R.id.head_right_tv).performClick();
		// A successful rating finishes the screen with RESULT_OK.
		waitUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(a.getString(R.string.comment_success), toast());

		// The newest comment on p061 on the server must carry both the text and the score 3 given
		// on the rating bar.
		JsonObject top = post("00010209", null, "{\"courseId\":\"p061\",\"page\":0,\"rows\":20}")
				.getAsJsonArray("evalList").get(0).getAsJsonObject();
		assertEquals("两门课配合得好", top.get("content").getAsString());
		assertEquals(3, top.get("score").getAsInt());
		// (4 + 3) / 2
		assertEquals(3.5, post("00010232", null, "{\"uuid\":\"p061\"}").get("score").getAsDouble(), 0.001);
	}

	@Test
	public void job5_packageDetail_praiseCollectDescriptionCourseJoinAllComments() throws Exception {
		// The package is opened as this logged-in user, with entrance type 1.
		loginKeepingIdAndToken("13800000062", "062062");
		final CoursePackageDetailActivity a = Robolectric.buildActivity(CoursePackageDetailActivity.class,
				new Intent().putExtra(CoursePackageDetailActivity.EXTRA_PACKAGE_UUID, "p061")
						.putExtra(CoursePackageDetailActivity.EXTRA_ENTRANCE_TYPE, "1")).setup().get();
		waitUntil(() -> "摄影全能套餐".equals(text(a, R.id.title)));
		assertEquals("¥40.00", text(a, R.id.course_detail_tv_discountPrice));
		assertEquals("8.0折", text(a, R.id.course_detail_tv_discount));
		assertEquals("已有3人购买", text(a, R.id.course_detail_tv_buy_num));
		LinearLayout noBuy = (LinearLayout) a.findViewById(R.id.course_package_detail_no_buy);
		// The no-buy layout holds one child for each of the package's two courses, and the buy
		// layout stays hidden.
		assertEquals(2, noBuy.getChildCount());
		assertEquals(View.GONE, a.findViewById(R.id.course_package_detail_buy_layout).getVisibility());
		assertTrue(((LinearLayout) a.findViewById(R.id.course_detail_lv_evalList)).getChildCount() >= 1);

		// A praise raises the shown count to 6, and the collect click changes the label to the
		// collected text.
		a.findViewById(R.id.course_detail_tv_laud_num).performClick();
		waitUntil(() -> "6".equals(text(a, R.id.course_detail_tv_laud_num)));
		a.findViewById(R.id.course_detail_tv_collect).performClick();
		waitUntil(() -> "已收藏".equals(text(a, R.id.course_detail_tv_collect)));
		// A separate login of the same user queries the package on the server, confirming that the
		// collection was stored for that user.
		assertEquals(1, post("00010232", login2(), "{\"uuid\":\"p061\",\"deviceId\":\"x\"}").get("isCollection").getAsInt());
		a.onSuccess("", "", CoursePackageDetailActivity.REQUEST_LOGIN_FOR_BUY); // an empty answer to the next toggle
		assertEquals(a.getString(R.string.error_tips), toast());
		assertEquals("已收藏", text(a, R.id.course_detail_tv_collect));

		// The detail button opens a dialog, and clicking its description closes it again.
		a.findViewById(R.id.course_detail_btn_detail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.course_detail_tv_description).performClick();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		// The first course child opens CourseDetailActivity for c061 through the courseUUID extra.
		noBuy.getChildAt(0).performClick();
		Intent course = shadowOf(a).getNextStartedActivity();
		assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("c061", course.getStringExtra("courseUUID"));

		// Joining the package opens PayActivity with the package id as associationId and
		// reasonType 4.
		a.findViewById(R.id.course_detail_btn_join).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("p061", pay.getStringExtra("associationId"));
		assertEquals(4, pay.getIntExtra("reasonType", 0));

		// Clicking the evaluation list starts CommentActivity for a result. The package comment is
		// searched for across all rows, because the rating test also adds a comment to p061 and
		// the run order is not fixed.
		a.findViewById(R.id.course_detail_lv_evalList).performClick();
		ShadowActivity.IntentForResult all = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CoursePackageDetailActivity.REQUEST_ALL_EVALUATION, all.requestCode);
		CommentActivity comments = loaded(Robolectric.buildActivity(CommentActivity.class, all.intent).setup().get());
		boolean found = false;
		for (int i = 0; i < rows(comments); i++) found |= "套餐很划算。".equals(content(comments, i));
		assertTrue(found);
	}

	@Test
	public void job6_moreThan20CommentsLoadNextPageAtTheBottom_refreshReloadsPage0() throws Exception {
		// User 101 posts 25 comments to c104, numbered so that the last one posted is the newest.
		String token = post("00010101", null, "{\"userName\":\"13800000101\",\"passwd\":\"101101\"}").get("token").getAsString();
		for (int i = 1; i <= 25; i++) { // c104: no other test reads its comments
			assertEquals("0000", post("00000210", token, "{\"courseId\":\"c104\",\"score\":0,\"content\":\"第" + i + "条\"}").get("code").getAsString());
		}
		final CommentActivity a = commentTab("c104");
		// The first page holds 20 comments, so the newest, number 25, is row 0.
		assertEquals(20, rows(a));
		assertEquals("第25条", content(a, 0));
		ListView list = (ListView) a.findViewById(R.id.comment_listview);
		int total = list.getAdapter().getCount();
		((RefreshLayout) a.findViewById(R.id.swipe_layout)).onScroll(list, 0, total, total); // at the bottom
		// The next page appends the remaining 5, so the oldest, number 1, ends up at row 24.
		waitUntil(() -> rows(a) == 25);
		assertEquals("第1条", content(a, 24));
		// A refresh reloads page 0 and replaces the list, which goes back to 20 rows with the
		// newest first.
		pullToRefresh(a.findViewById(R.id.swipe_layout));
		waitUntil(() -> rows(a) == 20);
		assertEquals("第25条", content(a, 0));
	}

	/**
	 * Logs the user 13800000062 in again on its own and returns the new token.
	 */
	private static String login2() throws Exception {
		return post("00010101", null, "{\"userName\":\"13800000062\",\"passwd\":\"062062\"}").get("token").getAsString();
	}
}
