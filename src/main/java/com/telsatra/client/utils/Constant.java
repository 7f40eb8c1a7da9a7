/*
 * Holds static final values shared across the app: string keys, third-party app ids and keys, the
 * package name, image type codes, a time pattern and the storage subfolder. Uses include
 * WEIXIN_APPID in AppRegister, PACKAGE_NAME in SubmitExamService and SPORTEDUPATH in UpdateUtil.
 */
package com.telsatra.client.utils;

import java.io.File;

/**
 * 1.该类为需要用到的常量类 2.如我们的key值·
 * 
 * @ClassName: Constant
 */
public class Constant {

	/** ·存储校验码 */
	public static final String API_KEY = "YOUR_API_KEY";

	public static final String SP_INFO = "sp_info";
	/** 用户信息 */
	public static final String USER_INFO = "user_info";

	public static final String STUDY_INFO = "";

	/** SMSSDK key */
	public static final String SMSSDK_APPKEY = "YOUR_SMSSDK_APPKEY";
	public static final String SMSSDK_APPSECRET = "YOUR_SMSSDK_APPSECRET";

	/** 微信key */
	public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
	/**
	 * Only the app id is passed to registerApp in AppRegister; the secret is not read there.
	 */
	public static final String WEIXIN_SECRET = "YOUR_WEIXIN_SECRET";

	/** qq key */
	public static final String QQ_APPID_TEST = "YOUR_QQ_APPID_TEST";
	public static final String QQ_APPID = "";
	public static final String QQ_APPKEY_TEST = "YOUR_QQ_APPKEY_TEST";
	public static final String QQ_APPKEY = "";

	/** 包名 */
	public final static String PACKAGE_NAME = "com.telsatra.client";

	public static final String THIRD_LOGIN_TAG = "third_login_tag";
	
	/** 用户账号，就是手机号 */
	public static final String USER_ACCOUNT = "user_account";
	
	/** 是否登录了 */
	public static final String IS_LOGIN = "is_login";
	
	/** 百度推送的api key */
	public static final String BAIDU_PUSH_APIKEY = "YOUR_BAIDU_PUSH_APIKEY";
	/** 用户id */
	public static final String PUSH_USER_ID = "push_user_id";
	/** 根据user id分配的channel id */
	public static final String PUSH_CHANNEL_ID = "push_channel_id";
	/** 保持数据用的key */
	public static final String ONLY_ID = "only_id";
	
	/** 通知标志 */
	public static final String NOTICE_FLAG = "notice_flag";
	/** 通知标志状态 */
	public static final String NOTICE_STATE = "notice_state";
	
	/** 是否是初次进来  */
	public static final String USER_NOTFIRST = "userNotFirst";
	
	/** 格式化时间 */
	public static final String FORMAT_TIME = "mm:ss.SS";
	
	/** 图片Jpeg */
	public static final int IMAGE_TYPE_JPEG = 1;
	/** 图片Png */
	public static final int IMAGE_TYPE_PNG = 2;

	/**
	 * Separators on both sides let it sit between a storage root and a file name; on Android,
	 * UpdateUtil builds <root>/sportEDU/<millis>sportEDU.apk from it.
	 */
	public static final String SPORTEDUPATH = File.separator + "sportEDU"
			+ File.separator;
}
