/*
 * Shows the user's personal center. On every resume it switches between the logged-in and
 * logged-out panels, sets the notice dot from shared preferences and, for a logged-in user,
 * requests the profile that fills the name, balance, coins, avatar and sign-in button. One click
 * handler opens other screens, sends the sign-in or version-check request, clears the external
 * cache directory after confirmation, or logs out. Network answers return through onSuccess, which
 * picks a branch by the request ids below. A receiver registered in onCreate and unregistered in
 * onDestroy shows the notice dot when ACTION is broadcast.
 */
package com.telsatra.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.entity.DownloadInfo;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.RequestUrl;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.UpdateInfoRequest;
import com.telsatra.client.http.message.UpdateInfoRespose;
import com.telsatra.client.http.message.UserRequest;
import com.telsatra.client.http.message.UserResponse;
import com.telsatra.client.utils.CommonUtil;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.utils.UniversalimageloaderCommon;
import com.telsatra.client.utils.UpdateUtil;
import com.telsatra.client.utils.VersionUtil;
import com.telsatra.client.view.CustomNoTitleDialog;

import java.io.File;
import java.math.BigDecimal;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity {
	/**
	 * Request ids passed to sendNetRequest and matched in onSuccess; they must stay distinct or an
	 * answer would be handled by the wrong branch.
	 */
	private static final int PERSONAL_INFO_REQUEST = 1;

	private static final int SIGN_REQUEST = 0;
	
	private static final int UPDATE_REQUEST = 2;

	/**
	 * View fields are filled by ViewUtils.inject in onCreate from the annotation ids and are null
	 * before that call.
	 */
	@ViewInject(R.id.scrollview)
	private ScrollView mScroll;

	@ViewInject(R.id.public_linear)
	private LinearLayout mPublicLinear;

	@ViewInject(R.id.login_linear)
	private LinearLayout mLoginLinear;

	@ViewInject(R.id.personal_rela)
	private RelativeLayout mPersoalRela;

	@ViewInject(R.id.login_header)
	private ImageView mHeader;

	@ViewInject(R.id.personal_name)
	private TextView mPerName;

	@ViewInject(R.id.personal_recharge)
	private Button mPerRecharge;

	@ViewInject(R.id.personal_integral)
	private TextView mPerIntegral;

	@ViewInject(R.id.personal_balance)
	private TextView mPerBalance;

	@ViewInject(R.id.personal_sign)
	private Button mPerSign;

	@ViewInject(R.id.personal_modify_password)
	private RelativeLayout mPersoalModifyPass;

	@ViewInject(R.id.pwd_view_line)
	private View mPwdLine;

	@ViewInject(R.id.study_rela)
	private RelativeLayout mStudyRela;

	@ViewInject(R.id.account_rela)
	private RelativeLayout mAccountRela;

	@ViewInject(R.id.collect_rela)
	private RelativeLayout mCollectRela;

	@ViewInject(R.id.system_rela)
	private RelativeLayout mSystemRela;

	@ViewInject(R.id.recommand_rela)
	private RelativeLayout mRecoRela;

	@ViewInject(R.id.advice_rela)
	private RelativeLayout mAdviceRela;

	@ViewInject(R.id.lawer_rela)
	private RelativeLayout mLawerRela;

	@ViewInject(R.id.about_rela)
	private RelativeLayout mAboutRela;

	@ViewInject(R.id.version_rela)
	private RelativeLayout mVersionRela;

	@ViewInject(R.id.clear_cache_rela)
	private RelativeLayout mClearCache;

	@ViewInject(R.id.unlogin_linear)
	private LinearLayout mUnLoginLinear;

	@ViewInject(R.id.exit_btn)
	private Button mExitBtn;

	@ViewInject(R.id.red_dot)
	private TextView mNoticeTag;

	/**
	 * Fetched again on each initView call.
	 */
	SharedPreferences sharedPreferences;

	/**
	 * Assigned only in the logged-in branch of initView; used in the sign-in and profile requests
	 * and in the bundle for PersonalInfoActivity.
	 */
	private String userId;
	
	/**
	 * Any intent broadcast with this action reaches myReceiver.
	 */
	public static final String ACTION = "com.telsatra.client.activity.PersonalCenterActivity.action";
	
	/**
	 * Only shows the dot; the stored NOTICE_FLAG is left unchanged, so the next initView sets the
	 * dot from the preference again.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mNoticeTag.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_layout);
		// Must follow setContentView so the annotated ids are found in the inflated layout.
		ViewUtils.inject(this);
		updateHeadTitle(getString(R.string.personal_txt), true);
		
		// Registered here and unregistered in onDestroy, covering the whole lifetime of the
		// activity.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onResume() {
		// initView runs first so userId holds the current user's id before personalInfo builds its
		// request; running on every resume refreshes the panels after returning from screens such
		// as LoginActivity.
		initView();
		if (getLoginStatus()) {
			personalInfo();
		}
		super.onResume();
	}

	/**
	 * 初始化信息
	 */
	private void initView() {

		if (getLoginStatus()) {
			mLoginLinear.setVisibility(View.VISIBLE);
			mExitBtn.setText(getString(R.string.exit_login));
			mUnLoginLinear.setVisibility(View.GONE);
			userId = getUserInfo().getUserId();
		} else {
			mLoginLinear.setVisibility(View.GONE);
			mExitBtn.setText(getString(R.string.login_register));
			mUnLoginLinear.setVisibility(View.VISIBLE);
		}

		sharedPreferences = getSharedPreferences(Constant.SP_INFO, Context.MODE_PRIVATE);
		// A missing key reads as false, so the dot stays hidden until the flag is stored as true.
		if (sharedPreferences.getBoolean(Constant.NOTICE_FLAG, false)) {
			mNoticeTag.setVisibility(View.VISIBLE);
		} else {
			mNoticeTag.setVisibility(View.GONE);
		}
	}

	/**
	 * Single handler for the listed ids; a view whose id is not in this list never reaches it.
	 */
	@OnClick({ R.id.back, R.id.personal_recharge, R.id.personal_sign, R.id.study_rela,
		        R.id.account_rela, R.id.personal_rela, R.id.personal_modify_password, R.id.collect_rela,
			    R.id.system_rela, R.id.recommand_rela, R.id.advice_rela, R.id.version_rela, R.id.lawer_rela,
				R.id.about_rela, R.id.clear_cache_rela, R.id.exit_btn })
	private void btnClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.personal_recharge:
			launchActivity(RechargeActivity.class);
			break;
		case R.id.personal_sign:
			requestSign();
			break;
		case R.id.study_rela:
			Bundle studyBundle = new Bundle();
			studyBundle.putString("title", getString(R.string.study_info));
			// The user id comes from getUserInfo directly, not from the userId field, and is
			// appended to the share URL.
			studyBundle.putString("webUrl", RequestUrl.STUDY_SHARE_URL + getUserInfo().getUserId());
			studyBundle.putBoolean("share", true);
			launchActivity(StudyInfoActivity.class, studyBundle);
			break;
		case R.id.account_rela:
			launchActivity(MyAccountActivity.class);
			break;
		case R.id.personal_rela:
			Bundle bundle = new Bundle();
			bundle.putString(PersonalInfoActivity.USERID, userId);
			launchActivity(PersonalInfoActivity.class, bundle);
			break;
		case R.id.personal_modify_password:
			launchActivity(PasswordModifyActivity.class);
			break;
		case R.id.collect_rela:
			launchActivity(CollectActivity.class);
			break;
		case R.id.system_rela:
			launchActivity(SystemNoticeActivity.class);
			break;
		case R.id.recommand_rela:
			Bundle recBundle = new Bundle();
			recBundle.putString("title", getString(R.string.recommand_friends));
			recBundle.putString("webUrl", RequestUrl.RECOMMAND_SHARE_URL);
			recBundle.putBoolean("share", true);
			launchActivity(BrowseDetailActivity.class, recBundle);
			break;
		case R.id.advice_rela:
			launchActivity(AdviceActivity.class);
			break;
		case R.id.version_rela:
			CheckVersion();
			break;

		case R.id.lawer_rela:
			Bundle lawBundle = new Bundle();
			lawBundle.putString("title", getString(R.string.lawer_txt));
			lawBundle.putString("webUrl", RequestUrl.LAW_URL);
			lawBundle.putBoolean("share", false);
			launchActivity(BrowseDetailActivity.class, lawBundle);
			break;
		case R.id.about_rela:
			launchActivity(AboutActivity.class);
			break;
		case R.id.clear_cache_rela:
			// getExternalCacheDir can return null, for example when external storage is
			// unavailable; the null file then falls into the empty-cache toast.
			File cacheDir = getExternalCacheDir();
			final File file = cacheDir != null ? new File(cacheDir.getAbsolutePath()) : null;

			if (file != null && file.exists()) {
				// Size is measured once, before the dialog opens, and the confirm listener checks
				// this captured value, not a fresh one. For example, 1536 bytes shows as "1.5 KB".
				final long size = getSize(file);
				final CustomNoTitleDialog dialog_clear = new CustomNoTitleDialog(this, "缓存大小为" + convertFileSize(size) + ",确定清除么", getString(R.string.conform_txt),
					getString(R.string.btn_reset));
				dialog_clear.setConfirmListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With a zero size, confirming only closes the dialog: nothing is deleted
						// and no toast appears.
						if (size != 0) {
							jumpDialog();
							// The Handler is bound to the main thread, so deletion runs there 1500
							// ms later; jumpDialog is shown first and closed by dissDialog once
							// deletion ends.
							Handler mHandler = new Handler();
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									// Only the children are deleted and the cache directory itself
									// remains; deleteDir's result is ignored, so a failed child
									// does not stop the others.
									for (File childFile : file.listFiles()) {
										deleteDir(childFile);
									}
									dissDialog();
									ToastUtil.showShort(PersonalCenterActivity.this, getString(R.string.cache_clear_success));
								}
							}, 1500);
						}
						dialog_clear.dismiss();
					}
				});
				dialog_clear.setCancelListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_clear.dismiss();
					}
				});
				dialog_clear.show();
			} else {
				ToastUtil.showShort(this, getString(R.string.cache_clear_empty));
			}
			break;
		case R.id.exit_btn:
			if (getLoginStatus()) {
				final CustomNoTitleDialog dialog = new CustomNoTitleDialog(this, getString(R.string.exit_app_tips), getString(R.string.conform_txt),
					getString(R.string.btn_reset));
				dialog.setConfirmListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clearing the stored user and login flag first lets initView redraw the
						// logged-out panel at once.
						setUserInfo(null, false);
						initView();
						dialog.dismiss();
					}
				});
				dialog.setCancelListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				launchActivity(LoginActivity.class);
			}
			break;
		}
	}

	/**
	 * 签到
	 */
	private void requestSign() {
		// Taps that isFastClick reports as too rapid are dropped without sending a request.
		if (CommonUtil.isFastClick()) {
			return;
		}
		UserRequest signRequest = new UserRequest();
		signRequest.setUserId(userId);
		sendNetRequest(signRequest, HeaderRequest.PERSONAL_SIGN, SIGN_REQUEST, true);
	}

	/**
	 * 个人信息
	 */
	private void personalInfo() {

		UserRequest personInfoRequest = new UserRequest();
		personInfoRequest.setUserId(userId);
		sendNetRequest(personInfoRequest, HeaderRequest.GET_PERSONAL_INFO, PERSONAL_INFO_REQUEST, true);
	}

	/**
	 * 版本信息
	 */
	private void CheckVersion() {
		UpdateInfoRequest infoRequest = new UpdateInfoRequest();
		// The local version code is sent as a string for the server to compare.
		infoRequest.setVersionCode(VersionUtil.getVersionCode(this) + "");
		sendNetRequest(infoRequest, HeaderRequest.UPDATE_APP, UPDATE_REQUEST);
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		switch (actionId) {
		case SIGN_REQUEST:
			BaseResponse signResponse = JsonUtils.fromJson(response, BaseResponse.class);
			// "0000" is the success code; any other code or an unparsed body shows the sign-in
			// error toast.
			if (signResponse != null && "0000".equals(signResponse.getCode())) {
				ToastUtil.showShort(this, getString(R.string.sign_success));
				mPerSign.setText("已签到");
				// The button stops taking clicks until a later profile answer reports the user as
				// not signed in.
				mPerSign.setClickable(false);
			} else {
				ToastUtil.showShort(this, getString(R.string.sign_error));
			}
			break;
		case PERSONAL_INFO_REQUEST:
			UserResponse personalInfoResponse = JsonUtils.fromJson(response, UserResponse.class);
			if (personalInfoResponse != null && "0000".equals(personalInfoResponse.getCode())) {
				// The sign-in button state follows the server each time the profile loads, so it
				// resets after a new day or a new login.
				if (personalInfoResponse.isSignIn()) {
					mPerSign.setText("已 签 到");
					mPerSign.setClickable(false);
				} else {
					mPerSign.setText("签    到");
					mPerSign.setClickable(true);
				}

				// A null, empty or whitespace-only nickname shows the default name.
				if (personalInfoResponse.getNickName() != null && !"".equals(personalInfoResponse.getNickName().trim())) {
					mPerName.setText(personalInfoResponse.getNickName());
				} else {
					mPerName.setText(getString(R.string.default_name));
				}

				// Balance is rounded to one decimal, half up, then printed from a float: 12.36
				// becomes 12.4 and displays "12.4元".
				BigDecimal bd = new BigDecimal(personalInfoResponse.getBalance());
				bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
				float balance = bd.floatValue();
				mPerBalance.setText(balance + "元");
				mPerIntegral.setText(personalInfoResponse.getScore() + "币");

				ImageLoader.getInstance().displayImage(personalInfoResponse.getImgPath(), mHeader, UniversalimageloaderCommon.optionsForCommonBitmap);
				// For a third-party login the password-change row and its divider line are hidden;
				// otherwise both are shown.
				if (getThirdLoginTag()) {
					mPersoalModifyPass.setVisibility(View.GONE);
					mPwdLine.setVisibility(View.GONE);
				} else {
					mPersoalModifyPass.setVisibility(View.VISIBLE);
					mPwdLine.setVisibility(View.VISIBLE);
				}

			} else {
				ToastUtil.showShort(this, getString(R.string.personal_info_error));
			}
			break;
		case UPDATE_REQUEST:
			UpdateInfoRespose infoRespose = JsonUtils.fromJson(response, UpdateInfoRespose.class);
			// "0500" means no newer version and "0000" carries update details. Any other code, or an
			// answer that does not parse, is ignored without a message.
			if (infoRespose != null && "0500".equals(infoRespose.getCode())) {
				ToastUtil.showShort(this, "当前版本已是最新版本");
			} else if (infoRespose != null && "0000".equals(infoRespose.getCode())) {
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.setVersionCode(infoRespose.getVersionCode());
				downloadInfo.setCreateTime(infoRespose.getCreateTime());
				downloadInfo.setDescription(infoRespose.getDescription());
				downloadInfo.setFileName(infoRespose.getFileName());
				downloadInfo.setFileUrl(infoRespose.getFileUrl());
				downloadInfo.setFileSize(infoRespose.getFileSize());
				downloadInfo.setForceUpdateFlag(infoRespose.getForceUpdateFlag());
				new UpdateUtil(this, downloadInfo).createUpdate();
			}
			break;
		}

		// The base class receives every answer after the branch above has handled it.
		super.onSuccess(response, url, actionId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate; without it the activity would stay
		// referenced by the receiver.
		unregisterReceiver(myReceiver);
	}

	/**
	 * 递归删除
	 */
	private static boolean deleteDir(File dir) {
		// Children are removed first because File.delete removes a directory only when it is
		// empty.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					// Stops at the first failure, leaving the remaining entries and this directory
					// in place.
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 			递归
	 */
	public long getSize(File file) {
		// A missing path counts as zero; a directory's size is the recursive sum of its files, and
		// a file's size is its length.
		long size = 0;
		if (file.exists()) {
			if (!file.isFile()) {
				File flist[] = file.listFiles();
				for (File child : flist) {
					size = size + getSize(child);
				}

			} else {
				size = file.length();
			}
		}

		return size;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param size
	 * @return
	 */
	public static String convertFileSize(long size) {
		// Thresholds use binary units of 1024. Examples: 500 gives "500 B"; 150 × 1048576 gives f
		// = 150, which is over 100, so "150 MB" with no decimal; 1.5 × 1048576 gives "1.5 MB".
		long kb = 1024;
		long mb = (kb * 1024);
		long gb = (mb * 1024);
		if (size >= gb) {
			// Gigabytes always keep one decimal; String.format uses the default locale, so the
			// decimal separator may be a comma.
			return String.format("%.1f GB", (float) size / gb);
		} else if (size >= mb) {
			float f = (float) size / mb;
			return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
		} else if (size >= kb) {
			float f = (float) size / kb;
			return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
		} else {
			return String.format("%d B", size);
		}
	}
}
