/*
 * Null-safe format checks with precompiled anchored patterns that test only the shape of the text.
 */
package com.telsatra.client.utils;

import java.util.regex.Pattern;

/**
 * 格式校验：手机号、身份证号、邮箱
 */
public class FormatCheckUtil {

	/** 11 位大陆手机号，1 开头，第二位 3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 15 位，或 18 位（末位可为 X） */
	private static final Pattern ID_NUMBER = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isMobileNumber(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}

	public static boolean isIdNumber(String idNumber) {
		return idNumber != null && ID_NUMBER.matcher(idNumber).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
