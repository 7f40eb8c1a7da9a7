// Stand-in for xUtils' HttpException, written for this app.
package com.lidroid.xutils.exception;

/**
 * Passed to RequestCallBack.onFailure when a download fails.
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
