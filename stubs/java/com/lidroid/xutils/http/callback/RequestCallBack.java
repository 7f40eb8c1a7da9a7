// Stand-in for xUtils' RequestCallBack, written for this app.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the progress and outcome of a request, on the main thread.
 */
public abstract class RequestCallBack<T> {

	/** Any object the caller attaches; subclasses read it directly. */
	protected Object userTag;

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}

	/** Called when the request starts. */
	public void onStart() {
	}

	/** Called as data arrives; total is -1 when unknown. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	/** Called once the request has completed. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** Called when the request fails. */
	public abstract void onFailure(HttpException error, String msg);

	/** Called when the request is cancelled. */
	public void onCancelled() {
	}
}
