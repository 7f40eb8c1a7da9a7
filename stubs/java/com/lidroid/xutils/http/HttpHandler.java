// Stand-in for xUtils' HttpHandler, written for this app.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * One file download, run on a background thread by {@link com.lidroid.xutils.HttpUtils}.
 * Callbacks run on the main thread, and the state changes just before each callback.
 * With autoResume, an existing target file is continued with a Range request when the server
 * answers 206 and rewritten when it answers 200. With autoRename, the finished file is renamed
 * to the Content-Disposition filename, if there is one. The result is the saved File.
 */
public class HttpHandler<T> implements Runnable {

	/** The stages of a download. */
	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private static final long LOADING_INTERVAL_MS = 1000;
	private static final int TIMEOUT_MS = 30000;

	private final String url;
	private final String target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile RequestCallBack<T> callBack;
	private volatile State state = State.WAITING;
	private volatile boolean cancelled;

	public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
		this.url = url;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callBack = callBack;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callBack;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Stops the download: the state becomes CANCELLED at once and onCancelled follows on the main
	 * thread. Does nothing once the download has ended.
	 */
	public void cancel() {
		if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
			return;
		}
		cancelled = true;
		state = State.CANCELLED;
		deliver(State.CANCELLED, RequestCallBack::onCancelled);
	}

	/** Runs the download; called by HttpUtils on a background thread. */
	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		if (cancelled) {
			return;
		}
		deliver(State.STARTED, RequestCallBack::onStart);
		HttpURLConnection connection = null;
		try {
			File file = new File(target);
			long existing = autoResume && file.isFile() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (existing > 0) {
				connection.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				String msg = code + " " + connection.getResponseMessage();
				deliver(State.FAILURE, cb -> cb.onFailure(new HttpException(msg), msg));
				return;
			}
			boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
			long length = connection.getContentLengthLong();
			long total = length >= 0 && append ? length + existing : length;
			long current = append ? existing : 0;
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buffer = new byte[8192];
				long lastLoading = 0;
				int n;
				while (!cancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					long now = SystemClock.uptimeMillis();
					if (now - lastLoading >= LOADING_INTERVAL_MS) {
						lastLoading = now;
						loading(total, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (cancelled) {
				return;
			}
			loading(total, current);
			if (autoRename) {
				String name = fileName(connection.getHeaderField("Content-Disposition"));
				File renamed = name == null ? null : new File(parent, name);
				if (renamed != null && file.renameTo(renamed)) {
					file = renamed;
				}
			}
			ResponseInfo<T> info = new ResponseInfo<T>(code, (T) file);
			deliver(State.SUCCESS, cb -> cb.onSuccess(info));
		} catch (IOException e) {
			if (!cancelled) {
				deliver(State.FAILURE, cb -> cb.onFailure(new HttpException(e), e.getMessage()));
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void loading(long total, long current) {
		deliver(State.LOADING, cb -> cb.onLoading(total, current, false));
	}

	/** Posts the state change and callback to the main thread; dropped if cancelled meanwhile. */
	private void deliver(State newState, Consumer<RequestCallBack<T>> call) {
		mainHandler.post(() -> {
			if (cancelled && newState != State.CANCELLED) {
				return;
			}
			state = newState;
			RequestCallBack<T> cb = callBack;
			if (cb != null) {
				call.accept(cb);
			}
		});
	}

	/** The filename parameter of a Content-Disposition header, without quotes or path, or null. */
	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		int start = disposition.toLowerCase(Locale.ROOT).indexOf("filename=");
		if (start < 0) {
			return null;
		}
		String name = disposition.substring(start + "filename=".length());
		int end = name.indexOf(';');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		name = name.trim();
		if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
			name = name.substring(1, name.length() - 1);
		}
		name = new File(name).getName();
		return name.isEmpty() ? null : name;
	}
}
