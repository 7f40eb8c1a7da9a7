/*
 * Logs a student in, either with a phone number and password or by QQ or WeChat authorization
 * through the Umeng share API. A password login checks the fields and sends a login request. A
 * third-party login first verifies with the platform, then fetches the profile into shared fields
 * and sends a third-party login request. Both requests use the same action id, so onSuccess
 * handles them in one branch and tells them apart with isThirdLogin. On success it sends the push
 * tag request, saves the user info, returns RESULT_OK and finishes.
 */
package com.telsatra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telsatra.client.R;
import com.telsatra.client.entity.UserInfo;
import com.telsatra.client.http.HeaderRequest;
import com.telsatra.client.http.message.AppRequest;
import com.telsatra.client.http.message.LoginRequest;
import com.telsatra.client.http.message.LoginResponse;
import com.telsatra.client.http.message.StudentThirdLoginRequest;
import com.telsatra.client.utils.Constant;
import com.telsatra.client.utils.FormatCheckUtil;
import com.telsatra.client.utils.JsonUtils;
import com.telsatra.client.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: LoginActivity
 * @Description: 登录
 */

public class LoginActivity extends BaseActivity {

    /**
     * 用户名
     */
    @ViewInject(R.id.login_telphone_et)
    EditText mTelPhoneEt;

    /**
     * 密码
     */
    @ViewInject(R.id.login_password_et)
    EditText mPassWord;

    /**
     * 登录
     */
    @ViewInject(R.id.login_btn)
    Button mLogin;

    /**
     * 忘记密码
     */
    @ViewInject(R.id.forget_password)
    LinearLayout mForgetPwd;

    /**
     * 微信登录
     */
    @ViewInject(R.id.weixi_login)
    ImageView mWeiXinLogin;

    /**
     * QQ登录
     */
    @ViewInject(R.id.qq_login)
    ImageView mQqLogin;

    /**
     * 关闭按钮
     */
    @ViewInject(R.id.close_linear)
    private LinearLayout mCloseLinear;

    /**
     * 注册
     */
    @ViewInject(R.id.register_linear)
    LinearLayout mRegister;

    /**
     * 电话号码
     */
    String phoneNum;

    /**
     * 密码
     */
    String password;

    /**
     * UserInfo
     */
    UserInfo info;

    /**
     * Opened in onCreate; settag reads the push ids from these preferences.
     */
    protected SharedPreferences sp;

    /**
     * 登陆请求
     **/
    private final static int LOGIN_REQUEST = 0;

    /**
     * 第三方登陆请求
     **/
    private final static int THIRD_LOGIN_REQUEST = 1;

    /**
     * 推送标签设置请求
     **/
    private static final int SYSTEM_NOTICE_TAG = 2;

    /**
     * 第三方登录
     */
    private UMShareAPI mShareAPI = null;

    private boolean isCancle = false;

    /**
     * 是否是第三方登录
     **/
    private boolean isThirdLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        // sp and info are set up before any click can reach login or settag; info is the one
        // UserInfo object filled on every attempt.
        sp = getSharedPreferences(Constant.SP_INFO, Context.MODE_PRIVATE);
        info = new UserInfo();
        ViewUtils.inject(this);
        configThirdLogin();
        com.umeng.socialize.utils.Log.LOG = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last saved account is written into the phone field on every resume, which also
        // replaces any text typed before the user left for another screen.
        if (getLastUserAccount() != null)
            mTelPhoneEt.setText(getLastUserAccount());
    }

    @OnClick({R.id.login_btn, R.id.forget_password, R.id.register_linear, R.id.close_linear, R.id.weixi_login,
            R.id.qq_login})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.close_linear:
                finish();
                break;
            case R.id.forget_password:
                launchActivity(ForgetPwdActivity.class);
                break;
            case R.id.login_btn:
                // 点击登录
                login();
                break;
            case R.id.register_linear:
                // 点击注册
                launchActivity(RegisterActivity.class);
                break;
            case R.id.qq_login:
                if (isQQClientAvailable(this))
                    login(SHARE_MEDIA.QQ);
                else
                    ToastUtil.showShort(this, getString(R.string.qq_install_login_tips));
                break;
            case R.id.weixi_login:
                // The WeChat API object is created on each click only to check whether WeChat is
                // installed; if it is not, a tip is shown and no authorization starts.
                msgApi = WXAPIFactory.createWXAPI(this, null);
                if (msgApi.isWXAppInstalled())
                    login(SHARE_MEDIA.WEIXIN);
                else
                    ToastUtil.showShort(this, getString(R.string.weixin_install_login_tips));
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {

        // Both fields are trimmed, so a password typed with leading or trailing spaces is checked
        // and sent without them.
        phoneNum = mTelPhoneEt.getText().toString().trim();
        password = mPassWord.getText().toString().trim();
        // Reset here so the reply to this request is handled as a password login, even after an
        // earlier third-party attempt set the flag.
        isThirdLogin = false;

        // Checks run in order: empty phone, then phone format, then empty password. The first
        // failure shows its tip and returns before any request is sent.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showShort(this, getString(R.string.telphone_check));
            return;
        }

        if (!FormatCheckUtil.isMobileNumber(phoneNum)) {
            ToastUtil.showShort(this, getString(R.string.telphone_error));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(this, getString(R.string.password_check));
            return;
        }

        // The credentials go into info before the reply arrives, so onSuccess can save them if the
        // login succeeds.
        info.setUserName(phoneNum);
        info.setPasswd(password);
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(phoneNum);
        loginRequest.setPasswd(password);

        sendNetRequest(loginRequest, HeaderRequest.USER_LOGIN, LOGIN_REQUEST, true);

    }

    /**
     * tag 设置
     **/
    private void settag(String userId) {
        AppRequest tagRequest = new AppRequest();
        // Push ids come from preferences and default to empty strings when never stored; the user
        // id is the one from the login reply.
        tagRequest.setPushUserid(sp.getString(Constant.PUSH_USER_ID, ""));
        tagRequest.setPushChannelid(sp.getString(Constant.PUSH_CHANNEL_ID, ""));
        tagRequest.setUserId(userId);
        tagRequest.setUserType("1");
        tagRequest.setStatus("1");
        tagRequest.setOsType("0");

        // The reply to this request comes back to onSuccess under SYSTEM_NOTICE_TAG, apart from
        // the login reply.
        sendNetRequest(tagRequest, HeaderRequest.SET_TAG, SYSTEM_NOTICE_TAG, false);

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

        LoginResponse loginResponse = null;
        switch (actionId) {
            case LOGIN_REQUEST:
                loginResponse = JsonUtils.fromJson(response, LoginResponse.class);
                if (loginResponse != null) {
                    // 设置别名 根据用户id
                    if ("0000".equals(loginResponse.getCode())) {
                        // The push tag request is sent before the user info is saved, using the
                        // user id from this reply.
                        settag(loginResponse.getUserId());

                        info.setUserId(loginResponse.getUserId());
                        info.setToken(loginResponse.getToken());
                        info.setNickName(loginResponse.getNickName());
                        info.setImgUrl(loginResponse.getImgUrl());

                        // The saved third-login tag follows isThirdLogin, which thirdLogin sets to
                        // true and login resets to false.
                        if (isThirdLogin)
                            setThirdLoginTag(true);
                        else
                            setThirdLoginTag(false);
                        // 保存用户名 密码（第三方登录不改动上次的账号）
                        if (!isThirdLogin)
                            setLastUser(phoneNum, password);
                        // Saving happens before setResult and finish, so the stored user is
                        // already in place when the caller receives RESULT_OK.
                        setUserInfo(info, true);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {

                        // Any code other than "0000" shows the server's message and saves info
                        // with the false flag.
                        ToastUtil.showShort(this, loginResponse.getMsg());
                        setUserInfo(info, false);
                    }
                } else {
                    // A reply that does not parse into a LoginResponse shows a generic error and
                    // saves info with the false flag.
                    ToastUtil.showShort(this, getString(R.string.login_error));
                    setUserInfo(info, false);
                }
                break;
            case SYSTEM_NOTICE_TAG:
                loginResponse = JsonUtils.fromJson(response, LoginResponse.class);
                break;

            default:
                break;
        }
        // The base class handler runs after this activity's own handling, for every action id.
        super.onSuccess(response, headers, url, actionId);
    }

    /**
     * 配置相关第三方配置
     */
    private void configThirdLogin() {
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * 第三方登陆
     */
    private void login(SHARE_MEDIA name) {
        // Starts the first step: umAuthListener receives the verification result and chains on to
        // the profile fetch.
        mShareAPI.doOauthVerify(LoginActivity.this, name, umAuthListener);
    }

    /**
     * 用于获取用户信息的回调
     */
    private UMAuthListener umAuthSuccessListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (null != data) {
                // The platform's openid becomes the third-party tag sent to the server.
                uid = data.get("openid").toString();
                // 获取用户性别
                if (platform == SHARE_MEDIA.QQ) {
                    // sex 0-男 1-女
                    sex = ("男".equals(data.get("gender").toString())) ? "0" : "1";
                    nickName = data.get("screen_name").toString();
                    headerUrl = data.get("profile_image_url").toString();
                }

                // WeChat's sex value "1" (male) maps to "0", and any other value, including the
                // unknown 0, maps to "1". This matches the QQ branch, where only the male text
                // gives "0".
                if (platform == SHARE_MEDIA.WEIXIN) {
                    // 0-未知 1=男 2=女
                    sex = ("1".equals(data.get("sex").toString())) ? "0" : "1";
                    nickName = data.get("nickname").toString();
                    headerUrl = data.get("headimgurl").toString();
                }
                // For a platform other than QQ or WeChat, sex, nickName and headerUrl keep their
                // earlier values, and only uid is refreshed before sending.
                thirdLogin();

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "三方信息获取失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
        }
    };

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Successful verification only leads on to the profile fetch. Errors and cancels at
            // this step show nothing, unlike in the profile listener.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthSuccessListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    String uid;
    String sex;
    String nickName;
    String headerUrl;
    private IWXAPI msgApi;

    /**
     * 第三方登录
     */
    private void thirdLogin() {
        // Set before sending, so onSuccess saves the third-login tag and leaves the remembered
        // phone account unchanged.
        isThirdLogin = true;
        // 第三方登录的用户信息不带手机号和密码
        info.setUserName(null);
        // Clearing both fields keeps a phone number or password from an earlier attempt out of the
        // saved third-party user.
        info.setPasswd(null);
        StudentThirdLoginRequest loginRequest = new StudentThirdLoginRequest();
        loginRequest.setThirdTag(uid);
        loginRequest.setNickName(nickName);
        loginRequest.setSex(sex);
        loginRequest.setImgPath(headerUrl);
        sendNetRequest(loginRequest, HeaderRequest.USER_THIRD_LOGIN, LOGIN_REQUEST, true);
    }

    @Override
    public void onBackPressed() {
        // 直接返回，取消登陆
        super.onBackPressed();
    }

    /** 第三方授权回调 **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share API receives the platform's authorization result here and needs it to finish
        // the flow and call back its listeners.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检测 QQ 是否安装
     */
    public static boolean isQQClientAvailable(Context context) {
        // Walks every installed package and returns true at the first one named
        // com.tencent.mobileqq; a null or empty list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
