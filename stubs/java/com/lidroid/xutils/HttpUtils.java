// Stand-in for xUtils' HttpUtils, written for this app.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs file downloads on a small thread pool (3 threads unless configured).
 */
public class HttpUtils {

	private final ThreadPoolExecutor executor =
			new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	public HttpUtils() {
		executor.allowCoreThreadTimeOut(true);
	}

	/** Sets how many downloads run at once. */
	public HttpUtils configRequestThreadPoolSize(int size) {
		if (size > executor.getMaximumPoolSize()) {
			executor.setMaximumPoolSize(size);
			executor.setCorePoolSize(size);
		} else {
			executor.setCorePoolSize(size);
			executor.setMaximumPoolSize(size);
		}
		return this;
	}

	/**
	 * Downloads url into the file target. See {@link HttpHandler} for autoResume and autoRename.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, autoRename, callBack);
		executor.execute(handler);
		return handler;
	}
}
