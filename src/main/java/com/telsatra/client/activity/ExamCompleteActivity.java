/*
 * Shows the outcome of a submitted exam from raw JSON passed in the intent. Passing or failing
 * picks the background, icon and headline, and the course name, state, accuracy and time used fill
 * formatted strings. The views are injected by annotation after setContentView. Both on-screen
 * buttons route through onBackPressed, so every way out returns RESULT_OK to the caller.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.http.message.ExamCompleteResponse;
import com.telsatra.client.utils.CommonUtil;
import com.telsatra.client.utils.JsonUtils;

/**
 * 考试完成：显示提交考试(00000221)的结果，数据为 extra "DATA" 中的原始 JSON；关闭时返回 RESULT_OK
 */
public class ExamCompleteActivity extends BaseActivity {

	@ViewInject(R.id.exam_complete_top)
	private LinearLayout top;

	@ViewInject(R.id.exam_complete_ico)
	private ImageView ico;

	@ViewInject(R.id.exam_complete_result)
	private TextView result;

	@ViewInject(R.id.exam_complete_tv_name)
	private TextView tvName;

	@ViewInject(R.id.exam_complete_tv_state)
	private TextView tvState;

	@ViewInject(R.id.exam_complete_tv_accuracy)
	private TextView tvAccuracy;

	@ViewInject(R.id.exam_complete_tv_time)
	private TextView tvTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_complete_activity);
		// Must follow setContentView, because injection looks the annotated ids up in the inflated
		// layout.
		ViewUtils.inject(this);
		ExamCompleteResponse res = JsonUtils.fromJson(getIntent().getStringExtra("DATA"), ExamCompleteResponse.class);
		if (res == null) {
			// Missing or unparsable data leaves the layout's default texts and images in place.
			return;
		}
		// Only the string "1" counts as passed; any other value, including null, shows the fail
		// state.
		boolean pass = "1".equals(res.getIsPass());
		top.setBackgroundResource(pass ? R.drawable.exam_complete_bg_succ : R.drawable.exam_complete_bg_fail);
		ico.setImageResource(pass ? R.drawable.exam_complete_succ : R.drawable.exam_complete_fail);
		result.setText(pass ? "恭喜您,您已通过测试" : "抱歉,您的测试未通过");
		tvName.setText(String.format(getString(R.string.exam_complete_name), res.getCourseName()));
		tvState.setText(String.format(getString(R.string.exam_complete_state), pass ? "通过" : "未通过"));
		tvAccuracy.setText(String.format(getString(R.string.exam_complete_accuracy), res.getAccuracy()));
		tvTime.setText(String.format(getString(R.string.exam_complete_time), CommonUtil.sec2Format(String.valueOf(res.getExamUseTime()))));
	}

	/**
	 * Both the confirm button and the header back icon end up here.
	 */
	@OnClick({R.id.exam_complete_btn, R.id.exam_complete_back})
	private void complete(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Set before finish so the caller receives RESULT_OK even when the system back key is
		// used.
		setResult(RESULT_OK);
		finish();
	}
}
