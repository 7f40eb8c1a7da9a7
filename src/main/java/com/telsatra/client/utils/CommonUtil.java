package com.telsatra.client.utils;

/**
 * 常用的工具方法
 */
public class CommonUtil {

	/** 秒数转为 "mm:ss"，如 "125" 为 "02:05" */
	public static String sec2Format(String seconds) {
		int sec = Integer.parseInt(seconds);
		return String.format("%02d:%02d", sec / 60, sec % 60);
	}

	/** 是否为金额：整数或一位小数，如 "12"、"12.5"；"12."、".5"、"1.25"、"abc" 都不是 */
	public static boolean isNum(String str) {
		return str != null && str.matches("\\d+(\\.\\d)?");
	}
}
