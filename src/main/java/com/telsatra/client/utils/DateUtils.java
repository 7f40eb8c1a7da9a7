/*
 * Formats epoch milliseconds with a caller-given pattern and parses yyyy-MM-dd back to
 * milliseconds, both in the device's default time zone and with a new formatter per call.
 */
package com.telsatra.client.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与毫秒的转换
 */
public class DateUtils {

	/** 毫秒转为 pattern 格式的日期 */
	public static String getDateByLong(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** "yyyy-MM-dd" 转为当天 0 点的毫秒数，无法解析时为 0 */
	public static long dateToMillisecond(String date) {
		try {
			// Returning 0 for unparseable text makes that result indistinguishable from the epoch
			// itself.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
