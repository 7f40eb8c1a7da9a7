/*
 * Builds a recharge payment. Preset buttons fill the amount field, and the pay button validates
 * the amount and the chosen method before asking the server for a payment order. The order request
 * goes to the Alipay or WeChat endpoint according to payType, which is kept in a field so the
 * response handler knows which SDK to start through PayUtils. The pay button stays disabled from
 * submit until the server answers or fails, and the pay listener finishes with RESULT_OK only when
 * the SDK reports success.
 */
package com.telsatra.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.PayRequest;
import com.telsatra.client.http.message.PayResponse;
import com.telsatra.client.utils.CommonUtil;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.PayUtils;

/**
 * 充值：选一个金额或自己输入，用支付宝或微信支付；余额在第三方支付成功后由服务器入账
 */
public class RechargeActivity extends BaseActivity {

	@ViewInject(R.id.recharge_money_edit)
	private EditText moneyEdit;
	@ViewInject(R.id.recharge_rb_alireward)
	private RadioButton aliPay;
	@ViewInject(R.id.recharge_rb_weixin)
	private RadioButton wxPay;
	@ViewInject(R.id.recharge_to_pay_btn)
	private Button toPayBtn;

	private static final int RECHARGE_PAY = 1;
	/**
	 * These values are also sent to the server as payType and compared against in onPayFail.
	 */
	private static final int ALIPAYTYPE = 0, WXPAYTYPE = 1;
	/** 充值的 reasonType（1 课程，2 考证，3 打赏，5 充值） */
	private static final int RECHARGE = 5;
	/**
	 * Set by recharge and read in onSuccess, so it always refers to the latest submission.
	 */
	private int payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_layout);
		ViewUtils.inject(this);
		updateHeadTitle(getString(R.string.recharge_txt), true);
	}

	@OnClick({ R.id.recharge_twenty, R.id.recharge_thirty, R.id.recharge_forty, R.id.recharge_sixty,
			R.id.recharge_eighty, R.id.recharge_hundred, R.id.recharge_to_pay_btn })
	private void allOnClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_twenty:
			setMoney("20");
			break;
		case R.id.recharge_thirty:
			setMoney("30");
			break;
		case R.id.recharge_forty:
			setMoney("40");
			break;
		case R.id.recharge_sixty:
			setMoney("60");
			break;
		case R.id.recharge_eighty:
			setMoney("80");
			break;
		case R.id.recharge_hundred:
			setMoney("100");
			break;
		case R.id.recharge_to_pay_btn:
			String money = moneyEdit.getText().toString().trim();
			// The checks run in order (empty, not numeric, zero, then payment method), so a single
			// toast names only the first problem.
			if ("".equals(money)) {
				showToast(getString(R.string.recharge_money_tips));
			} else if (!CommonUtil.isNum(money)) {
				showToast("请输入正确的充值金额");
			} else if (Double.parseDouble(money) == 0) {
				showToast(getString(R.string.zero_recharge_money_tips));
			} else if (aliPay.isChecked()) {
				recharge(ALIPAYTYPE, money);
			} else if (wxPay.isChecked()) {
				recharge(WXPAYTYPE, money);
			} else {
				showToast("请选择支付方式");
			}
			break;
		}
	}

	private void setMoney(String money) {
		moneyEdit.setText(money);
		// Puts the cursor after the filled amount; for example, it lands at position 3 after
		// "100".
		moneyEdit.setSelection(money.length());
	}

	private void recharge(int payType, String money) {
		this.payType = payType;
		// 收到回答前不能重复提交
		toPayBtn.setClickable(false);
		PayRequest req = new PayRequest();
		// The payment order is tied to the saved user's id.
		req.setAssociationId(getUserInfo().getUserId());
		req.setTotalFee(money);
		req.setPayType(payType);
		req.setType(1);
		req.setReasonType(RECHARGE);
		req.setSubject("账户充值");
		req.setBody("账户充值--" + money + "元");
		sendNetRequest(req, payType == ALIPAYTYPE ? HeaderRequest.ALIPAYRUN : HeaderRequest.WXPAYRUN,
				RECHARGE_PAY, true);
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		if (actionId == RECHARGE_PAY) {
			// Re-enabled as soon as the order answer arrives, whether or not it succeeded.
			toPayBtn.setClickable(true);
			PayResponse payRes = JsonUtils.fromJson(response, PayResponse.class);
			if ("0000".equals(payRes.getCode())) {
				if (payType == ALIPAYTYPE) {
					// Alipay receives only the launch string from the response, while WeChat gets
					// the whole response object.
					PayUtils.startAliPay(this, listener, payRes.getLanchPay());
				} else {
					new PayUtils().startWxPay(this, listener, payRes);
				}
			} else {
				showToast(payRes.getMsg());
			}
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		// Re-enabled after the base error handling so that a failed order can be tried again.
		toPayBtn.setClickable(true);
	}

	/**
	 * Receives the SDK's result; on success the caller gets RESULT_OK through its activity result.
	 */
	private PayUtils.onPayListener listener = new PayUtils.onPayListener() {

		@Override
		public void onPaySuccess(int paytype) {
			showToast(getString(R.string.recharge_success));
			setResult(Activity.RESULT_OK);
			finish();
		}

		@Override
		public void onPayFail(int paytype, int stateCode) {
			// 微信：-1 失败，-2 取消；支付宝显示 resultStatus
			if (paytype == WXPAYTYPE) {
				if (stateCode == -1) {
					showToast(getString(R.string.pay_result_fail));
				}
				if (stateCode == -2) {
					showToast(getString(R.string.pay_result_cancle));
				}
			} else {
				showToast(stateCode + "");
			}
		}
	};
}
