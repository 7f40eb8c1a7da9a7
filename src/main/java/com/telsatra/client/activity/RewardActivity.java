/*
 * Lets the user reward a course with an amount paid from the account balance, Alipay or WeChat.
 * onCreate injects the views and sends a pay-info request, and its reply fills in the course
 * image, name and balance. The pay button checks the amount, picks the one method that is checked
 * and calls rewardBuyCourse. That method records payType, disables the button and posts a pay
 * request, and onSuccess or onError re-enables the button. Balance payments finish right in
 * onSuccess, while Alipay and WeChat hand off to PayUtils, whose listener finishes the same way:
 * RESULT_OK with REWARD_ACTION set to true.
 */
package com.telsatra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telsatra.client.R;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.BuyCourseRequest;
import com.telsatra.client.http.message.BuyCourseResponse;
import com.telsatra.client.http.message.PayRequest;
import com.telsatra.client.http.message.PayResponse;
import com.telsatra.client.utils.CommonUtil;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.PayUtils;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.utils.UniversalimageloaderCommon;
import com.telsatra.client.view.CustomNoTitleDialog;

import java.math.BigDecimal;

/**
 * 打赏
 * 
 */
public class RewardActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	// 课程图片
	@ViewInject(R.id.reward_iv_course_img)
	private ImageView course_img;
	// 课程名称
	@ViewInject(R.id.reward_tv_course_name)
	private TextView course_name;
	@ViewInject(R.id.reward_tv_balance)
	private TextView mBalance;

	@ViewInject(R.id.reward_pb)
	private ProgressBar pb;
	/** 打赏金额 */
	@ViewInject(R.id.reward_money_edit)
	private EditText rewardEdit;

	@ViewInject(R.id.reward_cb_ppay)
	private CheckBox reward_ppay;

	// 支付宝
	@ViewInject(R.id.reward_cb_alireward)
	private CheckBox reward_alipay;

	// 微信
	@ViewInject(R.id.reward_cb_weixin)
	private CheckBox reward_wxPay;

	public static final String COURSEINFO = "COURSEINFO";
	public static final int COURSE_GET_REWARDINFO = 1;
	public static final int COURSE_PAY = 2;

	public static final int ALIPAYTYPE = 0x000;
	public static final int WXPAYTYPE = 0x001;
	public static final int AMOUNTTYPE = 0x002;
	private String courseUrl, courseName, courseId;
	/**
	 * Set by rewardBuyCourse before the request goes out and read by onSuccess when the COURSE_PAY
	 * reply arrives, to choose between finishing at once and handing off to Alipay or WeChat.
	 */
	private int payType;

	@ViewInject(R.id.reward_to_pay_btn)
	private Button toPayBtn;

	/**
	 * Created only when WeChat is chosen, to test whether its app is installed.
	 */
	private IWXAPI msgApi;
	private static final int DECIMAL_DIGITS = 1;
	// 打赏成功通知
	public static final String REWARD_ACTION = "com.bis.sportedu.RewardActivity.reward.action";

	// 限制输入金额的小数位数
	InputFilter lengthfilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			if (!"".equals(source.toString())) {
				String dValue = dest.toString();
				String[] splitArray = dValue.split("\\.");
				if (splitArray.length > 1) {
					String dotValue = splitArray[1];
					// With DECIMAL_DIGITS at 1, diff equals the number of digits already after the
					// dot in dest. Typing 4 after 12.3 gives diff 1 and subSequence(0, 0), so the
					// key is dropped. For 12. the split gives one part, so the first decimal is
					// let through.
					int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
					if (diff > 0) {
						return source.subSequence(start, end - diff);
					}
				}
			}
			// Returning null keeps the typed text unchanged.
			return null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_layout);
		// Read before loadData, which sends it as the course id.
		courseId = getIntent().getStringExtra("COURSEID");
		ViewUtils.inject(this);
		toPayBtn.setClickable(true);
		updateHeadTitle(getString(R.string.reward_txt), true);
		rewardEdit.setFilters(new InputFilter[] { lengthfilter });
		// All three boxes share onCheckedChanged, which keeps at most one of them checked.
		reward_ppay.setOnCheckedChangeListener(this);
		reward_alipay.setOnCheckedChangeListener(this);
		reward_wxPay.setOnCheckedChangeListener(this);

		loadData();
	}

	private void loadData() {
		BuyCourseRequest req = new BuyCourseRequest();
		req.setCourseId(courseId);
		sendNetRequest(req, HeaderRequest.COURSE_GET_PAYINFO, COURSE_GET_REWARDINFO);
	}

	@OnClick({ R.id.reward_to_pay_btn })
	private void allOnClick(View v) {
		switch (v.getId()) {
		case R.id.reward_to_pay_btn:
			// Zero is caught here only when the text parses as an int: 0 is rejected, but 0.0
			// fails isInteger and goes on to the CommonUtil.isNum check in rewardBuyCourse.
			if ("".equals(rewardEdit.getText().toString().trim())) {
				ToastUtil.showShort(RewardActivity.this,
						getString(R.string.reward_money_tips));
				return;
			}
			if (isInteger(rewardEdit.getText().toString().trim())) {
				if (Integer.parseInt(rewardEdit.getText().toString().trim()) == 0) {
					ToastUtil.showShort(RewardActivity.this,
							getString(R.string.zero_reward_money_tips));
					return;
				}
			}
			if (reward_ppay.isChecked()) {
				// Balance payment needs a confirmation: rewardBuyCourse runs only from the
				// dialog's confirm button, which then dismisses the dialog.
				final CustomNoTitleDialog dialog = new CustomNoTitleDialog(this, "确认支付", getResources().getString(R.string.conform_txt), getResources().getString(R.string.btn_reset));
				dialog.show();
				dialog.setConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						rewardBuyCourse(AMOUNTTYPE);
						dialog.dismiss();
						
					}
				});
				
			} else if (reward_alipay.isChecked()) {
				rewardBuyCourse(ALIPAYTYPE);
			} else if (reward_wxPay.isChecked()) {
				// WeChat is used only when its app is installed; otherwise a toast explains why
				// and no request is sent.
				msgApi = WXAPIFactory.createWXAPI(RewardActivity.this, null);
				if (msgApi.isWXAppInstalled()) {
					rewardBuyCourse(WXPAYTYPE);
				} else {
					ToastUtil.showShort(this, getString(R.string.weixin_install_pay_tips));
					return;
				}
			} else {
				// Reached when no box is checked, which onCheckedChanged allows because unchecking
				// a box checks no other.
				showToast("请选择支付方式");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		switch (actionId) {
		case COURSE_GET_REWARDINFO:
			BuyCourseResponse res = JsonUtils.fromJson(response,
					BuyCourseResponse.class);
			if ("0000".equals(res.getCode())) {
				ImageLoader.getInstance().displayImage(res.getImgUrl(),
						course_img,
						UniversalimageloaderCommon.optionsForCommonBitmap,
						new UniversalimageloaderCommon.MyImageLoadingListener(pb));
				courseName = res.getCourseName();
				course_name.setText(res.getCourseName());
				// The balance is shown with one decimal, rounded half up: 12.36 becomes 12.4.
				BigDecimal bd=new BigDecimal(res.getBalance()).setScale(1,BigDecimal.ROUND_HALF_UP);
				mBalance.setText(String.format(getString(R.string.course_price),
						bd.floatValue() + ""));
			} else {
				showToast(res.getMsg());
			}
			break;
		case COURSE_PAY:
			PayResponse payRes = JsonUtils.fromJson(response, PayResponse.class);
			// Re-enabled on every pay reply, whatever its code, because rewardBuyCourse disabled
			// it.
			toPayBtn.setClickable(true);
			if ("0000".equals(payRes.getCode())) {
				// Only the balance path finishes here. Alipay and WeChat get their launch data
				// from the reply and report back through listener.
				if (payType == ALIPAYTYPE) {
					PayUtils.startAliPay(RewardActivity.this, listener,payRes.getLanchPay());
				} else if (payType == WXPAYTYPE) {
					new PayUtils().startWxPay(RewardActivity.this, listener,payRes);
				}else if (payType == AMOUNTTYPE) {
					showToast(getString(R.string.reward_success));
					Intent intent = new Intent();					
					intent.putExtra(REWARD_ACTION, true);
					setResult(Activity.RESULT_OK, intent);
					RewardActivity.this.finish();
				}
			}else if("0301".equals(payRes.getCode())){
				// 余额不足
				ToastUtil.showShort(RewardActivity.this,getString(R.string.balance_not_enough_txt));
			}else {
				ToastUtil.showShort(RewardActivity.this, payRes.getMsg());
			}
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		// Also undoes the disable done in rewardBuyCourse, so a failed request can be tried again.
		toPayBtn.setClickable(true);
		dissDialog();
		showToast(getString(R.string.connect_failuer_toast));

	}

	private void rewardBuyCourse(int payType) {
		// Stored before validation, so onSuccess can tell the methods apart.
		this.payType = payType;
		if (!CommonUtil.isNum(rewardEdit.getText().toString())) {
			ToastUtil.showShort(this, "请输入正确的打赏金额");
		} else {
			// Blocks repeated taps until onSuccess or onError re-enables the button.
			toPayBtn.setClickable(false);
			PayRequest req = new PayRequest();
			req.setAssociationId(courseId);
			req.setTotalFee(rewardEdit.getText().toString());
			req.setPayType(payType);
			req.setType(1);
			req.setReasonType(3);
			req.setSubject("sportEdu");
			// The body is left unset when the pay-info reply has not yet supplied a course name.
			if (courseName != null && !"".equals(courseName.trim())) {
				req.setBody(courseName + "课程--打赏");
			}

			// The request body is the same for all three methods; only the endpoint differs.
			if (payType == AMOUNTTYPE) {
				sendNetRequest(req, HeaderRequest.PAYRUN,
						COURSE_PAY);
			} else if (payType == ALIPAYTYPE) {
				sendNetRequest(req, HeaderRequest.ALIPAYRUN,
						COURSE_PAY);
			} else if (payType == WXPAYTYPE) {
				sendNetRequest(req, HeaderRequest.WXPAYRUN, COURSE_PAY);
			}
		}
	}

	/**
	 * Result handler passed to PayUtils for the Alipay and WeChat paths.
	 */
	private PayUtils.onPayListener listener = new PayUtils.onPayListener() {

		@Override
		public void onPaySuccess(int paytype) {
			// Matches the balance branch in onSuccess, so the caller gets the same RESULT_OK
			// result.
			showToast(getString(R.string.reward_success));
			Intent intent = new Intent();					
			intent.putExtra(REWARD_ACTION, true);
			setResult(Activity.RESULT_OK, intent);
			RewardActivity.this.finish();
		}

		@Override
		public void onPayFail(int paytype, int stateCode) {
			// 1: 微信支付
			if (paytype == PayUtils.WXPAY) {
				if (stateCode == -1) {// 支付失败
					showToast(getString(R.string.pay_result_fail));
				}
				if (stateCode == -2) {// 取消支付
					showToast(getString(R.string.pay_result_cancle));
				}
			} else {
				// A failure from any non-WeChat method shows its raw state code as the toast text;
				// WeChat codes other than -1 and -2 show nothing.
				showToast(stateCode+"");
			}
		}

	};

	/**
	 * 判断一个字符串是不是整数。
	 *
	 * @param value
	 *            需要判断的字符串。
	 * @return 如果字符串是整数返回true，否则返回false
	 */
	public static boolean isInteger(String value) {
		// Text such as 12.5, blank text, or a value beyond int range such as 3000000000 makes
		// parseInt throw, so the result is false.
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box clears the other two; unchecking changes nothing, so zero or one box
		// ends up checked. Each setChecked(false) call fires this method again with isChecked
		// false, which does nothing, so there is no loop.
		switch (buttonView.getId()) {
		case R.id.reward_cb_ppay:
			if (isChecked) {
				reward_alipay.setChecked(false);
				reward_wxPay.setChecked(false);
			}
			break;
		case R.id.reward_cb_alireward:
			if (isChecked) {
				reward_ppay.setChecked(false);
				reward_wxPay.setChecked(false);
			}
			break;
		case R.id.reward_cb_weixin:
			if (isChecked) {
				reward_ppay.setChecked(false);
				reward_alipay.setChecked(false);
			}
			break;
		default:
			break;
		}
	}
}
