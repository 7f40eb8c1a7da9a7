// Stand-in for xUtils' LogUtils, written for this app.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogUtils {

	private static final String TAG = "LogUtils";

	private LogUtils() {
	}

	/** Logs an error. msg may be null, as callers pass e.getMessage(). */
	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}
}
