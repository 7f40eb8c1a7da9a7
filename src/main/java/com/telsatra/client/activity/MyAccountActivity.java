/*
 * Shows the user's account summary (balance, rank, total spend, points) above a paged list of cost
 * items filtered by a start and end date. onCreate inflates a header and a footer, injects views
 * into both, and then initView sets the date range to the last 30 days and sends the first
 * request. requestMyAccount sends the current page, the row count and the two date strings shown
 * on screen, and onSuccess fills the summary and either replaces or extends the list. The page
 * field is shared by query, pull-to-refresh and load-more, and resetting it to 0 makes the next
 * response replace the list. The date pickers check each choice against now and against the other
 * end of the range before writing it to the text views.
 */
package com.telsatra.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.adapter.AccountAdapter;
import com.telsatra.client.entity.CostItem;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.AccountRequest;
import com.telsatra.client.http.message.AccountResponse;
import com.telsatra.client.utils.DateUtils;
import com.telsatra.client.utils.DialogUtil;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.view.RefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户
 * 
 */
public class MyAccountActivity extends BaseActivity {
	/**
	 * Action id that onSuccess uses to pick the account response out of every network callback.
	 */
	private static final int ACCOUNT_REQUEST = 0x00;
	/**
	 * Values stored in currentTimeType so that the one shared picker callback knows which text
	 * view to update.
	 */
	public static final int START_DATE_TYPE = 0x00;
	public static final int END_DATE_TYPE = 0x01;
	private int currentTimeType;
	/**
	 * Zero-based page index sent with each request. It is reset to 0 for a new query or refresh
	 * and goes up by one after each successful response, so load-more asks for the next page.
	 */
	private int page = 0;
	private int rows = 20;
	/**
	 * Backing list shared with mAdapter by reference, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<CostItem> accountList = new ArrayList<CostItem>();
	@ViewInject(R.id.account_listview)
	private ListView mListview;// 列表
	@ViewInject(R.id.swipe_layout)
	private RefreshLayout myRefreshListView;
	@ViewInject(R.id.account_balance)
	private TextView mBalance;// 余额
	@ViewInject(R.id.account_enthu_ranking)
	private TextView mEnthuRank;// 热心榜排名
	@ViewInject(R.id.account_coast)
	private TextView mAccountCast;// 累计消费
	@ViewInject(R.id.acconut_integral)
	private TextView mIntegral;// 累计积分
	@ViewInject(R.id.start_date)
	private TextView mStart;// 开始时间
	@ViewInject(R.id.end_date)
	private TextView mEnd;// 结束时间
	@ViewInject(R.id.query_btn)
	private Button mQueryBtn;
	@ViewInject(R.id.recharge_btn)
	private Button mRechargeBtn;
	private View mTopView;
	private AccountAdapter mAdapter;
	private View mListViewFooter;
	private int startyear, startmonth, startday;
	private String initStartdata, initEndData;
	/**
	 * Millisecond values of the range. getCurrentTime sets them, and checkStartDate and
	 * checkEndDate overwrite both as a side effect.
	 */
	long Startdate = 0;
	long Enddate = 0;
	/**
	 * Thirty days in milliseconds. 30*24*60*60 = 2,592,000 is still int arithmetic, and
	 * multiplying by the long literal 1000l gives 2,592,000,000, which would overflow an int.
	 */
	private long disMillon = 30 * 24 * 60 * 60 * 1000l;
	/**
	 * Stops a second picker from opening while one is up. It is cleared by the cancel and dismiss
	 * listeners.
	 */
	private boolean dialogIsShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_layout);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTopView = inflater.inflate(R.layout.account_top_layout, null);
		mListViewFooter = inflater.inflate(R.layout.listview_footer, null, false);
		ViewUtils.inject(this);
		// The second call resolves injected fields against mTopView, which is not part of the
		// content view until addHeaderView runs in initView.
		ViewUtils.inject(this, mTopView);
		updateHeadTitle(getString(R.string.account_my), true);
		// initView must come after both inject calls, because it reads mStart, mEnd and the list
		// views.
		initView();
	}

	@OnClick({ R.id.start_date, R.id.end_date, R.id.recharge_btn, R.id.query_btn })
	private void btnClick(View v) {
		switch (v.getId()) {
		case R.id.start_date:// 开始时间
			currentTimeType = START_DATE_TYPE;
			showDateDialog();
			break;
		case R.id.end_date:// 结束时间
			currentTimeType = END_DATE_TYPE;
			showDateDialog();
			break;
		case R.id.recharge_btn:// 充值
			launchActivity(RechargeActivity.class);
			break;
		case R.id.query_btn:// 查询
			// Resetting page makes onSuccess clear the list, so the new date range replaces the
			// old results instead of being added to them.
			page = 0;
			requestMyAccount(true);
			break;
		default:
			break;
		}
	}

	/** 获取系统当前时间，初始化开始时间跟结束时间 */
	private void getCurrentTime() {
		long currentTime = System.currentTimeMillis();
		initStartdata = DateUtils.getDateByLong(currentTime - disMillon, "yyyy-MM-dd");
		initEndData = DateUtils.getDateByLong(currentTime, "yyyy-MM-dd");
		Startdate = DateUtils.dateToMillisecond(initStartdata);
		Enddate = DateUtils.dateToMillisecond(initEndData);
		mStart.setText(initStartdata);
		mEnd.setText(initEndData);
	}

	private void initView() {
		// Must run before requestMyAccount, because the request reads its dates from the text of
		// mStart and mEnd.
		getCurrentTime();
		myRefreshListView.setColorSchemeResources(R.color.refresh_purple, R.color.refresh_yellow,
				R.color.refresh_orange, R.color.refresh_green);
		mAdapter = new AccountAdapter(this, accountList);
		// The header is added as not selectable, and header and footer are both added before
		// setAdapter so the list can wrap the adapter around them.
		mListview.addHeaderView(mTopView, null, false);
		mListview.addFooterView(mListViewFooter);
		mListview.setAdapter(mAdapter);
		// Only the first load asks for the loading indicator. Refresh and load-more pass false
		// because the swipe layout shows its own progress.
		requestMyAccount(true);
		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 0;
				requestMyAccount(false);
			}
		});
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// Leaves page as it is, so this fetches the page after the last one received.
				requestMyAccount(false);
			}
		}, rows);
	}

	/**
	 * Dates come from the text views, so only values the picker accepted are sent. A picked date
	 * has no effect until the next query or refresh.
	 */
	private void requestMyAccount(boolean isShowLoading) {
		AccountRequest request = new AccountRequest();
		request.setPage(page);
		request.setRows(rows);
		request.setStartDate(mStart.getText().toString());
		request.setEndDate(mEnd.getText().toString());
		sendNetRequest(request, HeaderRequest.ACCOUNT, ACCOUNT_REQUEST, isShowLoading);
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		super.onSuccess(response, url, actionId);
		switch (actionId) {
		case ACCOUNT_REQUEST:
			AccountResponse accoRes = JsonUtils.fromJson(response, AccountResponse.class);
			// Only code "0000" counts as success. Anything else, including an unparsable body,
			// just stops the running indicator.
			if (accoRes != null && "0000".equals(accoRes.getCode())) {
				// 更新余额
				BigDecimal bd = new BigDecimal(accoRes.getBalance());
				// Rounds to one decimal, half up, before printing the float. For example 7.25
				// becomes 7.3 and shows as "7.3元", while 10 shows as "10.0元".
				bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
				mBalance.setText(bd.floatValue() + "元");
				// 更新热心榜排名
				if (accoRes.getRank() == 0) {
					mEnthuRank.setText("无");
				} else {
					mEnthuRank.setText(accoRes.getRank() + "");
				}
				// 更新累计消费
				BigDecimal bd1 = new BigDecimal(accoRes.getTotalCost());
				bd1 = bd1.setScale(1, BigDecimal.ROUND_HALF_UP);
				mAccountCast.setText(bd1.floatValue() + "");
				// 更新累计积分
				mIntegral.setText(accoRes.getScore() + "");
				// 更新数据
				if (page == 0) {
					accountList.clear();
					myRefreshListView.setRefreshing(false);
				} else {
					myRefreshListView.setLoading(false);
				}
				accountList.addAll(accoRes.getCostItemList());
				mAdapter.notifyDataSetChanged();
				page++;
			} else {
				// On failure page is not advanced, so the next load-more asks for the same page
				// again.
				if (page == 0) {
					myRefreshListView.setRefreshing(false);
				} else {
					myRefreshListView.setLoading(false);
				}
			}
			break;
		default:
			break;
		}
	}

	private void showDateDialog() {
		// The flag is set before the dialog is built, and the cancel or dismiss listener clears
		// it.
		if (!dialogIsShowing) {
			dialogIsShowing = true;
			Dialog dialog = DialogUtil.showDateAlertDate(this, new DialogUtil.OnDateSelectedListener() {

				@Override
				public void onSelected(int hour, int min) {

				}

				@Override
				public void onSelected(int year, int month, int day) {
					// Skips touching views if the activity is closing when the picker reports a
					// date.
					if (!isFinishing()) {
						DecimalFormat decimalFormat = new DecimalFormat("00");
						// Month and day are zero-padded, so 3 and 5 become 03 and 05. This matches
						// the yyyy-MM-dd pattern that checkStartDate and checkEndDate parse.
						String data = year + "-" + decimalFormat.format(month) + "-" + decimalFormat.format(day);
						if (currentTimeType == START_DATE_TYPE) {
							startyear = year;
							startmonth = month;
							startday = day;
							// A date later than now is rejected first, and only then is the range
							// checked. The text view changes only when both checks pass.
							if (DateUtils.dateToMillisecond(data) > System.currentTimeMillis()) {
								ToastUtil.showShort(MyAccountActivity.this, "开始时间不能大于当前时间");
							} else if (!checkStartDate(data)) {
								showToast("开始时间不能大于结束时间");
							} else {
								mStart.setText(data);
							}
						} else {
							if (DateUtils.dateToMillisecond(data) > System.currentTimeMillis()) {
								ToastUtil.showShort(MyAccountActivity.this, "结束时间不能大于当前时间");
							} else if (!checkEndDate(data)) {
								showToast("开始时间不能大于结束时间");
							} else {
								mEnd.setText(data);
							}
						}
					}
				}

				@Override
				public void onSelected(int year, int month, int day, int hour, int min) {

				}
			}, new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					dialogIsShowing = false;
				}
			});
			dialog.show();
			// Registered after show, and it clears the flag on any dismissal, including the one
			// after a date is picked.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					dialogIsShowing = false;
				}
			});
		}
	}

	/** 比较日期*/
	public Boolean checkStartDate(String date) {
		// Parses the candidate start and the current end text, and overwrites both Startdate and
		// Enddate as a side effect. If parsing throws, any field not yet assigned keeps its old
		// value. The comparison is inclusive, so a start equal to the end passes and a one-day
		// range is allowed.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Startdate = fmt.parse(date).getTime();
			Enddate = fmt.parse(mEnd.getText().toString()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Startdate <= Enddate;
	}

	/**
	 * Mirror of checkStartDate for a candidate end date. It also overwrites Startdate and Enddate, and
	 * falls back to their old values when parsing fails.
	 */
	public Boolean checkEndDate(String date) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Startdate = fmt.parse(mStart.getText().toString()).getTime();
			Enddate = fmt.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Startdate <= Enddate;
	}
}
