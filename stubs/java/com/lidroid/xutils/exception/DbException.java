// Stand-in for xUtils' DbException, written for this app.
package com.lidroid.xutils.exception;

/**
 * Thrown by {@link com.lidroid.xutils.DbUtils} when a database operation fails.
 */
public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
