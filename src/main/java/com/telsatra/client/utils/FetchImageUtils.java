/*
 * Wraps the camera and gallery pickers. doTakePhoto or doPickPhotoFromGallery stores the callback
 * and launches the system activity, and the host activity forwards its onActivityResult here. The
 * result is then decoded, saved as a JPEG in the cache directory and reported. Only the most
 * recent callback is kept, so a second pick started before the first returns sends both results to
 * the second callback.
 */
package com.telsatra.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 通过系统的相机或相册取一张图片，存为缓存目录下的文件，回调图片与文件路径
 */
public class FetchImageUtils {
	private static final int REQUEST_TAKE_PHOTO = 0x3101;
	private static final int REQUEST_PICK_PHOTO = 0x3102;

	private final Activity activity;
	private OnPickFinishedCallback callback;

	public interface OnPickFinishedCallback {
		void onPickSuccessed(Bitmap bm, String filePath);

		void onPickFailed();
	}

	public FetchImageUtils(Activity activity) {
		this.activity = activity;
	}

	/** 拍照，相机返回的图片在结果的 "data" 中 */
	public void doTakePhoto(OnPickFinishedCallback callback) {
		this.callback = callback;
		// Without EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra rather than a
		// full-size file.
		start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
	}

	/** 从相册选择 */
	public void doPickPhotoFromGallery(OnPickFinishedCallback callback) {
		this.callback = callback;
		start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
	}

	private void start(Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (android.content.ActivityNotFoundException e) {
			// No app can handle the intent, so the failure is reported at once.
			callback.onPickFailed();
		}
	}

	/** 由 Activity 的 onActivityResult 转来 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes are ignored, so the host can forward every result here.
		if ((requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTO) || callback == null) {
			return;
		}
		Bitmap bitmap = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == REQUEST_TAKE_PHOTO) {
				bitmap = data.getParcelableExtra("data");
			} else if (data.getData() != null) {
				bitmap = decode(data.getData());
			}
		}
		// Cancelled picks, a missing "data" extra, undecodable images and failed saves all end in
		// onPickFailed.
		String path = bitmap == null ? null : save(bitmap);
		if (path == null) {
			callback.onPickFailed();
		} else {
			callback.onPickSuccessed(bitmap, path);
		}
	}

	private Bitmap decode(Uri uri) {
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	/** 存为 JPEG 文件，返回路径，失败时为 null */
	private String save(Bitmap bitmap) {
		// Timestamped names keep earlier picks from being overwritten; nothing here deletes them.
		File file = new File(activity.getCacheDir(), "header_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
