/*
 * Download callback for course chapter files: at each stage of a download it asks the list row
 * named by its user tag to redraw, and after success it passes files saved under a directory named
 * video to CommonUtil.encrypt.
 */
package com.telsatra.client.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telsatra.client.utils.CommonUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 课程章节下载界面时所要求的请求回调
 *
 */
public class CourseChapterAdapterDownloadRequestCallBack extends RequestCallBack<File> {

	
	/**
	 * The user tag must hold a WeakReference to a chapter row holder; if no tag is set or the row
	 * was collected, nothing is redrawn.
	 */
	private void refreshListItem(){
		if (userTag != null) {
			WeakReference<CourseChapterAdapter.ViewHolder> tag = (WeakReference<CourseChapterAdapter.ViewHolder>) userTag;
			CourseChapterAdapter.ViewHolder vh = tag.get();
			if (vh != null) {
				vh.refresh(false);
			}
		}
	}
	
	@Override
	public void onStart() {
		refreshListItem();
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		refreshListItem();
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		
		String path = responseInfo.result.getAbsolutePath();

		String[] split = path.split("/");

		// Takes the parent directory name: for /a/video/b.mp4 the split gives four parts and index
		// 2 is video.
		String fileType = split[split.length - 2];
		if (path != null && "video".equals(fileType)) {
			CommonUtil.encrypt(path);
		}
		
		refreshListItem();

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		refreshListItem();
	}

}
