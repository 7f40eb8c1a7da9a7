/*
 * The search field is focused before the keyboard is requested, since showSoftInput targets the
 * view that should receive the input. SHOW_IMPLICIT marks the request as one the user did not
 * explicitly make.
 */
package com.telsatra.client.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 搜索页打开后延时弹出软键盘；在 Timer 线程中运行，所以交给界面线程去做
 */
public class SearchDelayTask extends TimerTask {
	private final CourseSearchActivity activity;

	public SearchDelayTask(CourseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.searchEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
