/*
 * Shows the price of a course or certificate exam, lets the user pick one payment method (balance,
 * Alipay or WeChat) and sends the payment. loadData requests the price info by reason type, and
 * onSuccess passes that reply to showData, which sets payPrice and isCanUseBalance. The pay button
 * calls payRuning, which stores payType and picks the endpoint. The PAYRUN reply then either
 * starts the Alipay or WeChat flow through PayUtils with listener, or finishes at once for balance
 * payment. reasonType, associationId, payPrice and payType are shared between these steps.
 */
package com.telsatra.client.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.PayUtils;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.utils.UniversalimageloaderCommon;
import com.telsatra.client.view.CustomNoTitleDialog;

import java.math.BigDecimal;

public class PayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Action ids given to sendNetRequest and handed back to onSuccess, which uses them to tell
	 * replies apart; both price-info replies share one handler.
	 */
	private static final int COURSE_GET_PAYINFO =1,PAYRUN=2,EXAM_PAYINFO=3;
	@ViewInject(R.id.pay_iv_course_img)
	private ImageView course_img;
	@ViewInject(R.id.pay_tv_course_name)
	private TextView course_name;
	@ViewInject(R.id.pay_tv_course_price)
	private TextView course_price;
	@ViewInject(R.id.pay_tv_balance)
	private TextView balance;
	@ViewInject(R.id.pay_tv_payamount)
	private TextView payamount;
	@ViewInject(R.id.pay_btn_sub)
	private Button payBtn;
	@ViewInject(R.id.pay_pb)
	private ProgressBar pb;
	@ViewInject(R.id.pay_return_des)
	private TextView return_des;
	@ViewInject(R.id.pay_type)
	private TextView pay_type;
	
	@ViewInject(R.id.pay_cb_ppay)
	private CheckBox ppay;
	@ViewInject(R.id.pay_cb_alipay)
	private CheckBox alipay;
	@ViewInject(R.id.pay_cb_weixin)
	private CheckBox wxpay;
	
	/**
	 * Set true only in showData, when the price is no more than the balance; checkPPAY reads it to
	 * undo a balance tick.
	 */
	private boolean isCanUseBalance;
	/**
	 * Price from the info reply, sent as the total fee; it stays 0 until that reply arrives.
	 */
	private double payPrice;
	private String associationId;
	public static final String ASSOCIATIONID="associationId";
	public static final String REASONTYPE="reasonType";
	public static final int BUYCOURSE=1,CERTIFICATE=2;
	/**
	 * Sent as the pay type and kept in payType so the PAYRUN reply knows which path to follow.
	 */
	private static final int ALIPAYTYPE=0,WXPAYTYPE=1,AMOUNTTYPE=2;
	private int reasonType;
	/**
	 * Written by payRuning before the request goes out, then read when the PAYRUN reply arrives.
	 */
	private int payType;
	private IWXAPI msgApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		ViewUtils.inject(this);
		updateHeadTitle(getString(R.string.pay), true);
		payBtn.setClickable(true);
		loadData();
		ppay.setOnCheckedChangeListener(this);
		alipay.setOnCheckedChangeListener(this);
		wxpay.setOnCheckedChangeListener(this);
	}

	private void loadData() {
		// Any other value (but 4, taken as a course below), including the default -1, sends no
		// request, so payPrice stays 0 and balance payment stays blocked.
		reasonType=getIntent().getIntExtra(REASONTYPE, -1);
		// 套餐（CoursePackageDetailActivity 传 4）按课程购买：associationId 为套餐 id，服务器两者都认
		if(reasonType==4) reasonType=BUYCOURSE;
		associationId=getIntent().getStringExtra(ASSOCIATIONID);
		// One request, with associationId as course id, serves both price-info endpoints.
		BuyCourseRequest req=new BuyCourseRequest();
		req.setCourseId(associationId);
		switch (reasonType) {
		case BUYCOURSE:
			pay_type.setText(getString(R.string.pay_course_price));
			sendNetRequest(req, HeaderRequest.COURSE_GET_PAYINFO, COURSE_GET_PAYINFO);
			break;
		case CERTIFICATE:
			pay_type.setText(getString(R.string.pay_certifi_price));
			sendNetRequest(req, HeaderRequest.EXAM_PAYINFO, EXAM_PAYINFO);
			break;
		}
	}

	@OnClick({ R.id.pay_btn_sub })
	private void allOnClick(View view) {
		switch (view.getId()) {
		case R.id.pay_btn_sub:
			// The checks run in this order, and onCheckedChanged keeps at most one box ticked.
			if(alipay.isChecked()){
				payRuning(ALIPAYTYPE);
			}else if(ppay.isChecked()){
				// Balance payment asks for confirmation first, and payRuning runs only from the
				// confirm button.
				final CustomNoTitleDialog dialog=new CustomNoTitleDialog(this,"确认支付",getResources().getString(R.string.conform_txt),getResources().getString(R.string.btn_reset));
				dialog.show();
				dialog.setConfirmListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						payRuning(AMOUNTTYPE);
						dialog.dismiss();
					}
				});
			}else if(wxpay.isChecked()){
				// Created here only to ask whether WeChat is installed; without it the user gets a
				// tip and no request.
				msgApi = WXAPIFactory
						.createWXAPI(this, null);
				if (msgApi.isWXAppInstalled()) {
					payRuning(WXPAYTYPE);
				}else {
					ToastUtil.showShort(this, getString(R.string.weixin_install_pay_tips));
				}
			}else{
				showToast("请选择支付方式");
			}
			
			break;

		}
	}

	/**
	 * Given to PayUtils for Alipay and WeChat; on success it returns RESULT_OK and closes the
	 * screen.
	 */
	private PayUtils.onPayListener listener = new PayUtils.onPayListener() {

		@Override
		public void onPaySuccess(int paytype) {
			showToast("支付成功，您可以到我的课程页进行查看");
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onPayFail(int paytype, int stateCode) {
			// For WeChat pay, -1 means failure and -2 cancellation, and other codes
			// show nothing; other pay types show the raw code.
			if (paytype == PayUtils.WXPAY) {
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

	@Override
	public void onSuccess(String response, String url, int actionId) {
		switch (actionId) {
		case COURSE_GET_PAYINFO:
		case EXAM_PAYINFO:
			BuyCourseResponse res=JsonUtils.fromJson(response, BuyCourseResponse.class);
			// "0000" is the success code for both reply types; any other code shows the server's
			// message.
			if("0000".equals(res.getCode())){
				showData(res);
			}else{
				showToast(res.getMsg());
			}
			break;
		case PAYRUN:
			PayResponse payRes=JsonUtils.fromJson(response, PayResponse.class);
			// Re-enabled before the code is checked, so the user can retry after a refusal as well
			// as after success.
			payBtn.setClickable(true);
			if("0000".equals(payRes.getCode())){
				switch (payType) {
				case ALIPAYTYPE:
					PayUtils.startAliPay(this,listener,payRes.getLanchPay());
					break;
				case WXPAYTYPE:
					new PayUtils().startWxPay(this,listener,payRes);
					break;
				// Balance payment needs no SDK step; the successful reply ends the flow, with a
				// toast only for course purchases.
				case AMOUNTTYPE:
					if(reasonType==BUYCOURSE){
						showToast("支付成功，您可以到我的课程页进行查看");
					}
					setResult(RESULT_OK);
					finish();
					break;
				}
			}else{
				showToast(payRes.getMsg());
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onError(String errorMsg, String url, int actionId) {
		super.onError(errorMsg, url, actionId);
		// Lets the user press pay again after a network failure.
		payBtn.setClickable(true);
		dissDialog();
		showToast(getString(R.string.connect_failuer_toast));
	}
	private void showData(BuyCourseResponse res) {
		ImageLoader.getInstance().displayImage(res.getImgUrl(), course_img,UniversalimageloaderCommon.optionsForCommonBitmap, new UniversalimageloaderCommon.MyImageLoadingListener(pb));
		course_name.setText(res.getCourseName());
		course_price.setText(String.format(getString(R.string.course_price), res.getPrice()+""));
		// Rounded half-up to one decimal for display only, e.g. 12.37 shows as 12.4; the check
		// below uses the raw balance.
		BigDecimal bd=new BigDecimal(res.getBalance()).setScale(1,BigDecimal.ROUND_HALF_UP);
		balance.setText(String.format(getString(R.string.course_price), bd.floatValue()+""));
		payamount.setText(String.format(getString(R.string.course_price), res.getPrice()+""));
		// The return notice shows only when isReturn is "0"; otherwise the view keeps its layout
		// visibility.
		if("0".equals(res.getIsReturn())){
			return_des.setText(Html.fromHtml("实际支付的消费金额会返还<font color=\"#0082FA\">"+res.getReturnRatio()+"%</font>到您的账户中"));
			return_des.setVisibility(View.VISIBLE);
		}
		payPrice=res.getPrice();
		// An equal balance is enough, e.g. price 50 with balance 50 allows balance payment.
		if(res.getPrice()<=res.getBalance()){
			isCanUseBalance=true;
		}
	}
	
	/**
	 * Runs when the balance box is ticked; unticking it calls back with false, which
	 * onCheckedChanged ignores.
	 */
	private void checkPPAY() {
		if(!isCanUseBalance){
			showToast(getString(R.string.balance_not_enough_txt));
			ppay.setChecked(false);
		}
		
	}

	private void payRuning(int payType) {
		this.payType=payType;
		// Blocks a second press until a reply or error re-enables the button.
		payBtn.setClickable(false);
		PayRequest req=new PayRequest();
		req.setAssociationId(associationId);
		// The double is turned to text as is, e.g. 99.0 becomes "99.0".
		req.setTotalFee(payPrice+"");
		req.setPayType(payType);
		req.setType(1);
		req.setReasonType(reasonType);//课程支付还是考证支付
		// Body and subject come from the shown course name plus a suffix; other reason types leave
		// them unset.
		if(reasonType==BUYCOURSE){
			req.setBody(course_name.getText().toString()+"--课程购买");
			req.setSubject(course_name.getText().toString()+"--课程购买");
		}
		if(reasonType==CERTIFICATE){
			req.setBody(course_name.getText().toString()+"--考试认证");
			req.setSubject(course_name.getText().toString()+"--考试认证");
		}
		// Each pay type has its own endpoint, but all three replies come back as PAYRUN.
		if(payType==AMOUNTTYPE){
			sendNetRequest(req, HeaderRequest.PAYRUN,
					PAYRUN);
		}else if(payType==ALIPAYTYPE){
			sendNetRequest(req, HeaderRequest.ALIPAYRUN,
					PAYRUN);
		}else if(payType==WXPAYTYPE){
			sendNetRequest(req, HeaderRequest.WXPAYRUN,
					PAYRUN);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only ticks are handled; the setChecked(false) calls below call back with false and do
		// nothing, so there is no loop.
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.pay_cb_ppay:
				alipay.setChecked(false);
				wxpay.setChecked(false);
				checkPPAY();
				break;
			case R.id.pay_cb_alipay:
				ppay.setChecked(false);
				wxpay.setChecked(false);
				break;
			case R.id.pay_cb_weixin:
				alipay.setChecked(false);
				ppay.setChecked(false);
				break;
			}
		}
	}
}
