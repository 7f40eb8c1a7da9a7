/*
 * Returns the running app's installed versionCode from its own PackageInfo, or 0 when the lookup
 * fails.
 */
package com.telsatra.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

	/** 当前应用的 versionCode */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
