/*
 * Shows and edits a user's profile. On creation it requests the profile for the user id passed in
 * the intent, and fills the form when the reply arrives in onSuccess. The top-right button toggles
 * between a read-only state and an edit state. A press while editing submits, first uploading a
 * newly picked header picture if there is one, so the chain runs upload, then submit, then a reply
 * handled again in onSuccess. The isEdit flag, the picked bitmap and path, and imageUrl are the
 * state these steps share.
 */
package com.telsatra.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.entity.UserInfo;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.BaseResponse;
import com.telsatra.client.http.message.FileUploadResponse;
import com.telsatra.client.http.message.UserRequest;
import com.telsatra.client.http.message.UserResponse;
import com.telsatra.client.utils.FetchImageUtils;
import com.telsatra.client.utils.FormatCheckUtil;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.utils.UniversalimageloaderCommon;

public class PersonalInfoActivity extends BaseActivity {
	@ViewInject(R.id.back)
	private LinearLayout back;
	@ViewInject(R.id.mune)
	private RelativeLayout right_rela;
	@ViewInject(R.id.tv_title)
	private TextView title_tv;
	@ViewInject(R.id.info_header)
	private ImageView mHeader;
	@ViewInject(R.id.info_nickname_et)
	private EditText mInfoNickName;
	@ViewInject(R.id.info_age_et)
	private EditText mInfoAge;
	@ViewInject(R.id.info_email_et)
	private EditText mInfoEmail;
	@ViewInject(R.id.info_real_name_et)
	private EditText mInfoRealName;
	@ViewInject(R.id.info_id_number_et)
	private EditText mInfoIDNum;
	@ViewInject(R.id.info_man_rb)
	private RadioButton mManRb;
	@ViewInject(R.id.info_woman_rb)
	private RadioButton mWomanRb;
	@ViewInject(R.id.info_sex_rg)
	private RadioGroup mSexRg;
	@ViewInject(R.id.upload)
	private Button mUpload;
	@ViewInject(R.id.edit_no_txt)
	private TextView mNoNameTxt;
	@ViewInject(R.id.edit_no_name)
	private TextView mNoName;
	@ViewInject(R.id.head_right_tv)
	private TextView right_tv;
	@ViewInject(R.id.nick_linear)
	private LinearLayout mNickLinear;
	@ViewInject(R.id.sex_linear)
	private LinearLayout mSexLinear;
	@ViewInject(R.id.real_name_linear)
	private LinearLayout mRealLinear;
	@ViewInject(R.id.id_linear)
	private LinearLayout mIdLinear;
	@ViewInject(R.id.email_linear)
	private LinearLayout mEmailLinear;
	@ViewInject(R.id.age_linear)
	private LinearLayout mAgeLinear;
	/**
	 * Read from the USERID extra in onCreate and sent only with the profile request; the submit
	 * request does not set it.
	 */
	private String userId;
	private FetchImageUtils mImageUtil;
	/**
	 * Non-null only once a picture has been picked, and its presence is what makes a save upload
	 * the picture before submitting.
	 */
	private Bitmap mBitmap;
	private String filePath;
	/**
	 * Server URL of the header picture: set from the loaded profile, replaced by a successful
	 * upload reply, and sent as the image path on submit.
	 */
	private String imageUrl;
	/**
	 * True between acceptFocus and clearFocus; it decides whether a top-right press opens the form
	 * for editing or saves it.
	 */
	private boolean isEdit = false;
	/**
	 * Action ids passed to sendNetRequest and matched again in onSuccess to tell the two replies
	 * apart.
	 */
	private static final int PERSONAL_INFO_REQUEST = 0;
	private static final int SUBMIT_INFO_REQUEST = 1;
	private int screenWidth;
	private int screenHeight;
	public static final String USERID = "USERID";
	public static final String ISFROMCERTI = "ISFROMCERTI";
	/**
	 * This is not the loaded profile, because onSuccess uses a local of the same name; it only
	 * receives the image path and nick name of the last submit, for updating stored user info once
	 * that submit succeeds.
	 */
	private UserResponse userResponse = new UserResponse();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; // 获取当前屏幕的宽度
		screenHeight = dm.heightPixels;
		// Injection must run before any annotated view field is used, so the title and button
		// setup below must come after it.
		ViewUtils.inject(this);
		userId = getIntent().getStringExtra(USERID);
		title_tv.setText(getString(R.string.personal_info));
		right_tv.setBackgroundResource(R.drawable.icon_info_edit);
		right_tv.setText("");
		// The form starts read-only before the profile arrives.
		clearFocus();
		getPerInfo();
	}

	@OnClick({ R.id.back, R.id.mune, R.id.upload })
	private void btnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.upload:
			showPhotoSelector();
			break;
		case R.id.mune:
			// The first press opens the form for editing, and a press while editing saves it.
			if (!isEdit) {
				acceptFocus();
			} else {
				// A picked picture is uploaded first, and submitPerInfo then runs from the
				// UPLOAD_ACTION reply, so the submit carries the new URL.
				if (mBitmap != null) {
					UpLoadNetRequest(filePath, 3);
				} else {
					submitPerInfo();
				}
			}
			break;
		default:
			break;
		}
	}

	private void getPerInfo() {
		UserRequest infoRequest = new UserRequest();
		infoRequest.setUserId(userId);
		this.sendNetRequest(infoRequest, HeaderRequest.GET_PERSONAL_INFO,
				PERSONAL_INFO_REQUEST, true);
	}

	private void submitPerInfo() {
		UserRequest request = new UserRequest();
		request.setImgPath(imageUrl);
		// For third-party logins the nick name comes from the read-only label filled on load,
		// since the editable nick name row is hidden in that case.
		if (getThirdLoginTag()) {
			request.setNickName(mNoNameTxt.getText().toString().trim());
		} else {
			request.setNickName(mInfoNickName.getText().toString().trim());
		}
		// Sex is sent as 0 for man and 1 otherwise, and the load path maps it back the same way.
		if (mManRb.isChecked()) {
			request.setSex(0);
		} else {
			request.setSex(1);
		}
		request.setRealName(mInfoRealName.getText().toString().trim());
		// An empty ID number or email passes, and only non-empty values are format-checked. A
		// failed check returns before clearFocus, so the form stays in edit state for correction.
		if (!TextUtils.isEmpty(mInfoIDNum.getText().toString())
				&& !FormatCheckUtil.isIdNumber(mInfoIDNum.getText().toString())) {
			ToastUtil.showShort(this, getString(R.string.id_error_txt));
			return;
		} else {
			request.setIdcard(mInfoIDNum.getText().toString());
		}
		if (!TextUtils.isEmpty(mInfoEmail.getText().toString())
				&& !FormatCheckUtil.isEmail(mInfoEmail.getText().toString())) {
			ToastUtil.showShort(this, getString(R.string.email_error_txt));
			return;
		} else {
			request.setEmail(mInfoEmail.getText().toString());
		}
		request.setAge(mInfoAge.getText().toString());
		clearFocus();
		this.sendNetRequest(request, HeaderRequest.SUBMIT_PERSONAL_INFO,
				SUBMIT_INFO_REQUEST, true);
		// These are recorded after sending so that a successful reply can copy the two values into
		// stored user info.
		userResponse.setImgPath(imageUrl);
		userResponse.setNickName(request.getNickName());
	}

	@Override
	public void onSuccess(String response, String url, int actionId) {
		switch (actionId) {
		case PERSONAL_INFO_REQUEST:
			UserResponse userResponse = JsonUtils.fromJson(response,
					UserResponse.class);
			// "0000" is the success code checked by every reply branch in this method.
			if (userResponse != null && "0000".equals(userResponse.getCode())) {
				ImageLoader.getInstance().displayImage(
						userResponse.getImgPath(), mHeader,
						UniversalimageloaderCommon.optionsForCommonBitmap);
				imageUrl = userResponse.getImgPath();
				// Third-party logins show the nick name as a fixed label and hide the editable
				// nick name row. Other logins show the registered phone as the account and let the
				// nick name be edited, using a default name when it is empty.
				if (getThirdLoginTag()) {
					mNoName.setText("昵称：");
					mNoNameTxt.setText(userResponse.getNickName());
					mNickLinear.setVisibility(View.GONE);
					// Row backgrounds alternate between bg_color and gray_color2 from the first
					// visible row. With the nick name row hidden the pattern starts at sex
					// instead, so the stripes still alternate.
					mSexLinear.setBackgroundColor(getResources().getColor(
							R.color.bg_color));
					mRealLinear.setBackgroundColor(getResources().getColor(
							R.color.gray_color2));
					mIdLinear.setBackgroundColor(getResources().getColor(
							R.color.bg_color));
					mEmailLinear.setBackgroundColor(getResources().getColor(
							R.color.gray_color2));
					mAgeLinear.setBackgroundColor(getResources().getColor(
							R.color.bg_color));
				} else {
					mNoName.setText("账号：");
					mNoNameTxt.setText(userResponse.getRegPhone());
					mNickLinear.setVisibility(View.VISIBLE);
					if (userResponse.getNickName() != null
							&& !"".equals(userResponse.getNickName())) {
						mInfoNickName.setText(userResponse.getNickName());
					} else {
						mInfoNickName.setText(getString(R.string.default_name));
					}
					mNickLinear.setBackgroundColor(getResources().getColor(
							R.color.bg_color));
					mSexLinear.setBackgroundColor(getResources().getColor(
							R.color.gray_color2));
					mRealLinear.setBackgroundColor(getResources().getColor(
							R.color.bg_color));
					mIdLinear.setBackgroundColor(getResources().getColor(
							R.color.gray_color2));
					mEmailLinear.setBackgroundColor(getResources().getColor(
							R.color.bg_color));
					mAgeLinear.setBackgroundColor(getResources().getColor(
							R.color.gray_color2));
				}
				mInfoEmail.setText(userResponse.getEmail());
				// Any sex value other than 0 checks the woman button.
				if (userResponse.getSex() == 0) {
					mManRb.setChecked(true);
				} else {
					mWomanRb.setChecked(true);
				}
				mInfoRealName.setText(userResponse.getRealName());
				mInfoIDNum.setText(userResponse.getIdcard());
				// Age may be missing.
				if (userResponse.getAge() != null) {
					mInfoAge.setText(String.valueOf(userResponse.getAge()));
				} else {
					mInfoAge.setText("");
				}
				// Refreshes the stored image and nick name from the freshly loaded profile.
				updateUserInfo(userResponse);
			} else {
				ToastUtil.showShort(this,
						getString(R.string.personal_info_error));
			}
			break;
		case SUBMIT_INFO_REQUEST:
			BaseResponse baseRes = JsonUtils.fromJson(response,
					BaseResponse.class);
			if (baseRes != null && "0000".equals(baseRes.getCode())) {
				// When opened with ISFROMCERTI true, a successful save updates stored user info
				// and closes the screen; otherwise it only shows a success toast and stays open.
				if (getIntent().getBooleanExtra(ISFROMCERTI, false)) {
					updateUserInfo(this.userResponse);
					finish();
				} else {
					ToastUtil.showShort(this,
							getString(R.string.personal_modify_success));
				}
			} else {
				ToastUtil.showShort(this,
						getString(R.string.personal_modify_error));
			}
			break;
		case UPLOAD_ACTION:
			FileUploadResponse ret = JsonUtils.fromJson(response,
					FileUploadResponse.class);
			// On success the returned URL replaces imageUrl and the submit continues. On failure
			// dissDialog runs, a toast shows and nothing is submitted, leaving the form in edit
			// state.
			if (ret != null && ret.getCode() != null && "0000".equals(ret.getCode())) {
				imageUrl = ret.getFileUrl();
				submitPerInfo();
			} else {
				dissDialog();
				showToast("头像上传失败");
			}
			break;
		default:
			break;
		}
		// The base handler runs after every branch, including action ids not matched here.
		super.onSuccess(response, url, actionId);
	}

	/** 更新个人信息 */
	private void updateUserInfo(UserResponse response) {
		UserInfo userInfo = getUserInfo();
		// Does nothing when no user info is stored; only the image URL and nick name are copied.
		if (userInfo != null) {
			userInfo.setImgUrl(response.getImgPath());
			userInfo.setNickName(response.getNickName());
			setUserInfo(userInfo, true);
		}
	}

	/**
	 * Read-only state: resets the top-right button to the edit icon. It turns off focus for each
	 * field in both normal and touch mode, and turns off clicks on the upload button and sex
	 * choices.
	 */
	private void clearFocus() {
		isEdit = false;
		right_tv.setText("");
		right_tv.setBackgroundResource(R.drawable.icon_info_edit);
		mUpload.setClickable(false);
		mInfoNickName.setFocusable(false);
		mInfoNickName.setFocusableInTouchMode(false);
		mInfoRealName.setFocusable(false);
		mInfoRealName.setFocusableInTouchMode(false);
		mInfoIDNum.setFocusable(false);
		mInfoIDNum.setFocusableInTouchMode(false);
		mInfoEmail.setFocusable(false);
		mInfoEmail.setFocusableInTouchMode(false);
		mInfoAge.setFocusable(false);
		mInfoAge.setFocusableInTouchMode(false);
		mSexRg.setClickable(false);
		mManRb.setClickable(false);
		mWomanRb.setClickable(false);
	}

	private void acceptFocus() {
		right_tv.setText(getString(R.string.complete_txt));
		// Removes the edit icon so only the complete text shows.
		right_tv.setBackgroundDrawable(null);
		isEdit = true;
		mUpload.setClickable(true);
		mInfoNickName.setFocusable(true);
		mInfoNickName.setFocusableInTouchMode(true);
		mInfoNickName.requestFocus();
		// Each field's cursor is placed at the end of its existing text.
		mInfoNickName.setSelection(mInfoNickName.getText().toString().length());
		mInfoRealName.setFocusable(true);
		mInfoRealName.setFocusableInTouchMode(true);
		mInfoRealName.setSelection(mInfoRealName.getText().toString().length());
		mInfoIDNum.setFocusable(true);
		mInfoIDNum.setFocusableInTouchMode(true);
		mInfoIDNum.setSelection(mInfoIDNum.getText().toString().length());
		mInfoEmail.setFocusable(true);
		mInfoEmail.setFocusableInTouchMode(true);
		mInfoEmail.setSelection(mInfoEmail.getText().toString().length());
		mInfoAge.setFocusable(true);
		mInfoAge.setFocusableInTouchMode(true);
		mInfoAge.setSelection(mInfoAge.getText().toString().length());
		mSexRg.setClickable(true);
		mManRb.setClickable(true);
		mWomanRb.setClickable(true);
		InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard for the focused nick name field.
		methodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void showPhotoSelector() {

		// Created once and kept, because onActivityResult forwards camera and gallery results to
		// this same instance.
		if (mImageUtil == null)
			mImageUtil = new FetchImageUtils(this);
		final Dialog mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(R.layout.dialog_bottom_layout);
		mDialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		Window dialogWindow = mDialog.getWindow();
		// A bottom-anchored dialog stretched to the full screen width.
		dialogWindow.setGravity(Gravity.BOTTOM);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = dm.widthPixels;
		dialogWindow.setAttributes(p);
		Button btn_take_photo = (Button) mDialog
				.findViewById(R.id.tip_btn_take_photo);
		Button btn_take_album = (Button) mDialog
				.findViewById(R.id.tip_btn_take_album);
		Button btn_cancel_photo = (Button) mDialog
				.findViewById(R.id.tip_btn_cancel_photo);
		btn_take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both pick paths report to pickCallback, and the dialog closes right after
				// starting them.
				mImageUtil.doTakePhoto(pickCallback);
				mDialog.dismiss();
			}
		});
		btn_take_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImageUtil.doPickPhotoFromGallery(pickCallback);
				mDialog.dismiss();
			}
		});
		btn_cancel_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only once the photo selector has been opened at least once.
		if (mImageUtil != null) {
			mImageUtil.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Only stores and previews the picked picture; the upload waits until the user saves in edit
	 * state.
	 */
	private FetchImageUtils.OnPickFinishedCallback pickCallback = new FetchImageUtils.OnPickFinishedCallback() {
		@Override
		public void onPickSuccessed(Bitmap bm, String filePath) {
			mBitmap = bm;
			PersonalInfoActivity.this.filePath = filePath;
			mHeader.setImageBitmap(mBitmap);
		}

		@Override
		public void onPickFailed() {

		}
	};
}
