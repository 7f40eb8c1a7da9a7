/*
 * Holds Universal Image Loader display settings and listeners that callers pass along with their
 * display calls. Both option sets show the same loading drawable while loading, for an empty URI
 * and on failure, and both cache in memory and on disk. The common set decodes as RGB_565, and the
 * rounded set draws through RoundedBitmapDisplayer. MyImageLoadingListener ties one ProgressBar to
 * a load's start and end. AnimateFirstDisplayListener fades an image in only the first time its
 * URI finishes loading, tracked in one static list shared by all instances.
 */
package com.telsatra.client.utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telsatra.client.R;

/**
 * 图片加载的公共配置与监听
 */
public class UniversalimageloaderCommon {

	/** 普通图片 */
	public static DisplayImageOptions optionsForCommonBitmap = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_loading)
			.showImageForEmptyUri(R.drawable.pic_loading)
			.showImageOnFail(R.drawable.pic_loading)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/** 圆形头像 */
	public static DisplayImageOptions optionsForRoundedBitmap = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_loading)
			.showImageForEmptyUri(R.drawable.pic_loading)
			.showImageOnFail(R.drawable.pic_loading)
			.cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(360)).build();

	/** 加载时显示进度条，完成或失败后隐藏 */
	public static class MyImageLoadingListener extends SimpleImageLoadingListener {
		/**
		 * One listener drives one bar, so sharing it across several images makes their overlapping
		 * loads toggle the same bar.
		 */
		private final ProgressBar progressBar;

		public MyImageLoadingListener(ProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/** 第一次显示的图片淡入 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized because every instance shares it and the loader may call back
		 * from different threads; entries are added here and never removed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The null check skips a fade when no bitmap was produced, and contains-before-add
			// makes a second load of the same URI, for example after a list scroll, appear without
			// animation.
			if (loadedImage != null && !displayedImages.contains(imageUri)) {
				// The cast means this listener suits only ImageView targets; 500 is the fade
				// duration in milliseconds.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
