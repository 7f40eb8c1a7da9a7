/*
 * Reads the active network from ConnectivityManager; both checks return false when there is no
 * manager or no active network.
 */
package com.telsatra.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

	/** 是否有可用网络 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 当前网络是否为 wifi */
	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Checks only the type, not isConnected, so a WiFi network that is still connecting also
		// counts.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
