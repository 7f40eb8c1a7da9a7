/*
 * Keeps one process-wide DownloadManager in a static field and ties its shutdown to this service's
 * lifetime. getDownloadManager starts the service if isServiceRunning finds none, then creates the
 * manager on first use; onDestroy stops every download and writes the records back. The field is
 * never cleared, so callers after onDestroy get the same manager again.
 */
package com.telsatra.client.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.telsatra.client.utils.DownloadManager;

import java.util.List;

/**
 * 下载服务：持有全应用共用的 DownloadManager，服务结束时停止所有下载并保存记录。
 * 以 action "download.service.action" 启动和停止（见 HomeActivity）。
 */
public class DownloadService extends Service {

	private static DownloadManager DOWNLOAD_MANAGER;

	/**
	 * Starting the service first means onDestroy will later run and persist state. The manager is
	 * built from the application context so it does not keep a caller's activity alive.
	 */
	public static DownloadManager getDownloadManager(Context appContext) {
		if (!DownloadService.isServiceRunning(appContext)) {
			Intent downloadSvr = new Intent("download.service.action");
			downloadSvr.setPackage(appContext.getPackageName());
			appContext.startService(downloadSvr);
		}
		if (DownloadService.DOWNLOAD_MANAGER == null) {
			DownloadService.DOWNLOAD_MANAGER = new DownloadManager(appContext.getApplicationContext());
		}
		return DOWNLOAD_MANAGER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service: binding returns null.
		return null;
	}

	@Override
	public void onDestroy() {
		// stopAllDownload only cancels or marks records, so backupDownloadInfoList must follow to
		// save their states; a DbException from either is logged and not rethrown.
		if (DOWNLOAD_MANAGER != null) {
			try {
				DOWNLOAD_MANAGER.stopAllDownload();
				DOWNLOAD_MANAGER.backupDownloadInfoList();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		super.onDestroy();
	}

	public static boolean isServiceRunning(Context context) {
		// Scans every running service by class name; Integer.MAX_VALUE asks for the whole list.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (serviceList == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : serviceList) {
			if (DownloadService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
