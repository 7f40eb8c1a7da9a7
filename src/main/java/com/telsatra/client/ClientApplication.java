/*
 * Sets up the process-wide image loader once, when the application starts, using the default
 * configuration built from this context.
 */
package com.telsatra.client;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用启动时初始化图片加载
 */
public class ClientApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
