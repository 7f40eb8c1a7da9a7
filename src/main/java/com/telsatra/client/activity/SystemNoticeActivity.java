/*
 * Shows the system notice list. On open it clears the notice flag in sp_Info, binds the
 * receive-notice checkbox to the stored NOTICE_STATE and requests the list once. onSuccess
 * rebuilds the shared notices list from the reply, or leaves it empty on any failure, then toggles
 * the no-data text and refreshes NoticeAdapter, which reads that same list for its count and rows.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatra.client.R;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.SystemNoticeResponse;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统公告（00010501）；打开后清除个人中心的红点，notice_setting_cb 为是否接收通知
 */
public class SystemNoticeActivity extends BaseActivity {
	private static final int NOTICE_REQUEST = 0;
	private final List<SystemNoticeResponse.Notice> notices = new ArrayList<SystemNoticeResponse.Notice>();
	private NoticeAdapter mAdapter;
	private TextView mNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_notice_layout);
		updateHeadTitle(getString(R.string.system_notice), true);
		// The flag is cleared at open, not after a successful load, so it stays off even if the
		// request below fails.
		sp_Info.edit().putBoolean(Constant.NOTICE_FLAG, false).commit();
		CheckBox setting = (CheckBox) findViewById(R.id.notice_setting_cb);
		// Defaults to true when nothing has been stored yet; each later toggle is written back at
		// once with commit.
		setting.setChecked(sp_Info.getBoolean(Constant.NOTICE_STATE, true));
		setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sp_Info.edit().putBoolean(Constant.NOTICE_STATE, isChecked).commit();
			}
		});
		mNoData = (TextView) findViewById(R.id.system_nodata);
		mAdapter = new NoticeAdapter();
		((ListView) findViewById(R.id.system_listview)).setAdapter(mAdapter);
		// NOTICE_REQUEST is the only actionId this screen sends, which is why onSuccess does not
		// check actionId.
		sendNetRequest(new HashMap<String, String>(), HeaderRequest.SYSTEM_NOTICE, NOTICE_REQUEST, true);
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		SystemNoticeResponse res = JsonUtils.fromJson(response, SystemNoticeResponse.class);
		// Cleared before the check, so a null parse, a code other than 0000 or a null list leaves
		// no stale rows and shows the no-data view.
		notices.clear();
		if (res != null && "0000".equals(res.getCode()) && res.getNoticeList() != null) {
			notices.addAll(res.getNoticeList());
		}
		mNoData.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
		mAdapter.notifyDataSetChanged();
	}

	private class NoticeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public Object getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused without a holder, so both TextViews are looked up again on every
			// call.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.system_item, parent, false);
			}
			SystemNoticeResponse.Notice notice = notices.get(position);
			((TextView) convertView.findViewById(R.id.notice_item)).setText(notice.getTitle() + "\n" + notice.getContent());
			((TextView) convertView.findViewById(R.id.notice_date_item)).setText(notice.getCreateTime());
			return convertView;
		}
	}
}
