/*
 * Keeps download records in a URL-keyed LinkedHashMap loaded from sportEdu.db at construction and
 * mirrored back to it on changes. Each start or resume builds an HttpUtils download whose callback
 * is a ManagerCallBack. That wrapper refreshes the shared DownloadInfo's state and progress, saves
 * it, then forwards to the caller's callback. stopAllDownload cancels without saving, so
 * backupDownloadInfoList has to follow it to persist states.
 */
package com.telsatra.client.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.telsatra.client.entity.DownloadInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理：按下载地址保存下载记录（本地数据库 sportEdu.db），开始、继续、停止、删除下载（连同已存的文件）。
 * 由 DownloadService.getDownloadManager 取得。
 */
public class DownloadManager {

	// 下载地址 -> 下载记录
	private Map<String, DownloadInfo> downloadInfoMap = new LinkedHashMap<String, DownloadInfo>();

	/**
	 * Passed to every HttpUtils instance created here; each add or resume makes its own instance.
	 */
	private int maxDownloadThread = 3;

	private Context mContext;
	private DbUtils db;

	public DownloadManager(Context appContext) {
		mContext = appContext;
		db = DbUtils.create(mContext, "sportEdu.db");
		try {
			// On a DbException the map starts empty and the error is only logged.
			List<DownloadInfo> list = db.findAll(Selector.from(DownloadInfo.class));
			for (DownloadInfo info : list) {
				downloadInfoMap.put(info.getDownloadUrl(), info);
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	public int getDownloadInfoMapCount() {
		return downloadInfoMap.size();
	}

	/** 该地址的下载记录，没有则为 null */
	public DownloadInfo getDownloadInfo(String url) {
		return downloadInfoMap.get(url);
	}

	public void addNewDownload(String url, String fileName, String target,
			boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callback) throws DbException {
		// 同一地址只保留一条记录
		DownloadInfo old = downloadInfoMap.get(url);
		// Re-adding a URL goes through removeDownload, which also deletes the file at the old save
		// path. A repeated add therefore starts the file over even with autoResume set.
		if (old != null) {
			removeDownload(old);
		}
		final DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setAutoRename(autoRename);
		downloadInfo.setAutoResume(autoResume);
		downloadInfo.setFileName(fileName);
		downloadInfo.setFileSavePath(target);
		HttpUtils http = new HttpUtils();
		http.configRequestThreadPoolSize(maxDownloadThread);
		// The download can report before setHandler runs; update() tolerates a null handler for
		// that case.
		HttpHandler<File> handler = http.download(url, target, autoResume,
				autoRename, new ManagerCallBack(downloadInfo, callback));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());
		// The map and database are written only after the download has started; a DbException from
		// save leaves the record in the map and the download running.
		downloadInfoMap.put(url, downloadInfo);
		db.save(downloadInfo);
	}

	public void resumeDownload(String url, final RequestCallBack<File> callback)
			throws DbException {
		// The URL must already have a record; a missing one passes null to the overload below,
		// which dereferences it.
		resumeDownload(downloadInfoMap.get(url), callback);
	}

	public void resumeDownload(DownloadInfo downloadInfo,
			final RequestCallBack<File> callback) throws DbException {
		// A fresh handler and ManagerCallBack replace the old ones on the same DownloadInfo, so
		// anyone holding the record sees the new state.
		HttpUtils http = new HttpUtils();
		http.configRequestThreadPoolSize(maxDownloadThread);
		HttpHandler<File> handler = http.download(
				downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(),
				downloadInfo.isAutoResume(), downloadInfo.isAutoRename(),
				new ManagerCallBack(downloadInfo, callback));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());
		db.saveOrUpdate(downloadInfo);
	}

	public void removeDownload(String url) throws DbException {
		DownloadInfo downloadInfo = downloadInfoMap.get(url);
		if (downloadInfo != null) {
			removeDownload(downloadInfo);
		}
	}

	public void removeDownload(DownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		// Only a live handler is cancelled; isCancelled guards against cancelling twice.
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		downloadInfoMap.remove(downloadInfo.getDownloadUrl());
		// Deletes the row by id, then the file; File.delete's result is ignored, so a missing file
		// is not an error.
		db.delete(DownloadInfo.class, WhereBuilder.b("id", "=", downloadInfo.getId()));
		if (downloadInfo.getFileSavePath() != null) {
			new File(downloadInfo.getFileSavePath()).delete();
		}
	}

	public void stopDownload(String url) throws DbException {
		DownloadInfo downloadInfo = downloadInfoMap.get(url);
		if (downloadInfo != null) {
			stopDownload(downloadInfo);
		}
	}

	public void stopDownload(DownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		// With a live handler, the state is refreshed later from the handler by update() or
		// backupDownloadInfoList. With none, it is set to CANCELLED directly so the saved row
		// reads as stopped.
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		} else {
			downloadInfo.setState(HttpHandler.State.CANCELLED);
		}
		db.saveOrUpdate(downloadInfo);
	}

	public void stopAllDownload() throws DbException {
		// Same rule as stopDownload for each record, but nothing is saved here.
		for (DownloadInfo downloadInfo : downloadInfoMap.values()) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null && !handler.isCancelled()) {
				handler.cancel();
			} else {
				downloadInfo.setState(HttpHandler.State.CANCELLED);
			}
		}
	}

	/** 把各记录的当前状态写回数据库 */
	public void backupDownloadInfoList() throws DbException {
		for (DownloadInfo downloadInfo : downloadInfoMap.values()) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			// Records without a handler keep the state they already have.
			if (handler != null) {
				downloadInfo.setState(handler.getState());
			}
			db.saveOrUpdate(downloadInfo);
		}
	}

	/**
	 * 管理用的回调：先更新下载记录的状态和进度并存库，再交给调用者的回调（baseCallBack）。
	 * setUserTag 设置的是 baseCallBack 的 userTag。
	 */
	public class ManagerCallBack extends RequestCallBack<File> {
		/**
		 * The same object held in downloadInfoMap, so changes made here are visible to anyone
		 * holding the record.
		 */
		private DownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		/**
		 * Private, so only the manager creates these wrappers.
		 */
		private ManagerCallBack(DownloadInfo downloadInfo,
				RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
			this.downloadInfo = downloadInfo;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public void setUserTag(Object userTag) {
			// Tags go to the caller's callback; with no base callback the tag is dropped.
			if (baseCallBack == null) {
				return;
			}
			baseCallBack.setUserTag(userTag);
		}

		/**
		 * Runs first in every callback: copies the handler's state and saves the row. A
		 * DbException is logged so the caller's callback still runs.
		 */
		private void update() {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				downloadInfo.setState(handler.getState());
			}
			try {
				db.saveOrUpdate(downloadInfo);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}

		@Override
		public void onStart() {
			update();
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onCancelled() {
			update();
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Total and current are stored before update(), so each progress tick writes the
			// latest numbers to the database.
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			update();
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			update();
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			update();
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}
	}
}
