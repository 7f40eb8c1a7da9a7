/*
 * Loads the enthusiasm ranking into a list, with a non-selectable header that holds the user's own
 * rank. The request code depends on the login state. On success the shared rankList is refilled in
 * place, the adapter is notified, and the header is filled from the response's own-ranking entry.
 * When logged out, the header's personal views are hidden before the request goes out.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.adapter.EnthusAdapter;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.Ranking;
import com.telsatra.client.http.message.RankingRequest;
import com.telsatra.client.http.message.RankingResponse;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习热情排行：学员按花费排序，前三名显示奖牌；登录后头部显示自己的名次
 */
public class EnthusActivity extends BaseActivity {

	private static final int RANK_REQUEST = 1;

	private ListView listView;
	private View topView;
	/**
	 * The adapter holds this same list, so it must be cleared and refilled rather than replaced.
	 */
	private List<Ranking> rankList = new ArrayList<Ranking>();
	private EnthusAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enthus_layout);
		updateHeadTitle(getString(R.string.account_enthu_ranking), true);
		listView = (ListView) findViewById(R.id.enthus_listview);
		topView = View.inflate(this, R.layout.enthus_top_layout, null);
		// Passing false makes the header not selectable; adapter rows start after it in the list's
		// positions.
		listView.addHeaderView(topView, null, false);
		adapter = new EnthusAdapter(this, rankList, ImageLoader.getInstance());
		listView.setAdapter(adapter);
		// 登录后用 00000114，返回中带有自己的名次
		if (getLoginStatus()) {
			sendNetRequest(new RankingRequest(), HeaderRequest.ENTHUS_LOGIN, RANK_REQUEST, true);
		} else {
			// Hides the personal views right away; on success showMine runs again with whatever
			// own ranking the response carries.
			showMine(null);
			sendNetRequest(new RankingRequest(), HeaderRequest.ENTHUS_UNLOGIN, RANK_REQUEST, true);
		}
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		super.onSuccess(response, url, actionId);
		if (actionId != RANK_REQUEST) {
			return;
		}
		RankingResponse res = JsonUtils.fromJson(response, RankingResponse.class);
		if (res != null && "0000".equals(res.getCode())) {
			rankList.clear();
			// A null list from the server empties the ranking rather than keeping the old rows.
			if (res.getRankList() != null) {
				rankList.addAll(res.getRankList());
			}
			adapter.notifyDataSetChanged();
			showMine(res.getMyRanking());
		}
	}

	/** 头部的个人名次；未登录时不显示 */
	private void showMine(Ranking mine) {
		TextView rank = (TextView) topView.findViewById(R.id.enthus_my_rank);
		TextView courseNum = (TextView) topView.findViewById(R.id.enthus_my_course_num);
		TextView cost = (TextView) topView.findViewById(R.id.enthus_my_cost);
		ImageView header = (ImageView) topView.findViewById(R.id.enthus_header);
		// A single visibility value is applied to the rank, course count, cost and avatar, so they
		// appear or hide together.
		int visibility = mine == null ? View.GONE : View.VISIBLE;
		rank.setVisibility(visibility);
		courseNum.setVisibility(visibility);
		cost.setVisibility(visibility);
		header.setVisibility(visibility);
		if (mine == null) {
			return;
		}
		// Concatenating with "" turns the value into text; passing a bare int to setText would
		// instead be read as a string resource id.
		rank.setText(mine.getRank() + "");
		courseNum.setText(mine.getCourseNum() + "门课程");
		cost.setText(String.format(getString(R.string.course_price), mine.getMoneyCost() + ""));
		// Loads the avatar into the header view with the shared rounded-bitmap options.
		ImageLoader.getInstance().displayImage(mine.getImgUrl(), header,
				UniversalimageloaderCommon.optionsForRoundedBitmap,
				new UniversalimageloaderCommon.AnimateFirstDisplayListener());
	}
}
