/*
 * Returns the path of the primary external storage directory, whatever the mount state; UpdateUtil
 * puts the APK save folder under it.
 */
package com.telsatra.client.utils;

import android.os.Environment;

import java.io.File;

/**
 * 拿SDCard卡路径
 * 
 *@ClassName: SDCardPathUtil
 *
 */
public class SDCardPathUtil {

	public static String getPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		} else {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir.getPath();
	}

}
