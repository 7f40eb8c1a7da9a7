// Stand-in for xUtils' ResponseInfo, written for this app.
package com.lidroid.xutils.http;

/**
 * The outcome of a successful request.
 */
public class ResponseInfo<T> {

	/** The HTTP status code. */
	public final int statusCode;
	/** The result; for a download, the saved File. */
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
