/*
 * Handles only the keyboard search action and returns false for any other, so default handling
 * still runs. It opens the course choosing screen with the activity's typeId and the trimmed
 * query, then finishes the search screen so back skips past it.
 */
package com.telsatra.client.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索框的搜索键：带着搜索词与分类打开选课页，并关闭搜索页
 */
public class SearchActionListener implements TextView.OnEditorActionListener {
	private final CourseSearchActivity activity;

	public SearchActionListener(CourseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		Intent intent = new Intent(activity, CourseChooseActivity.class);
		intent.putExtra(CourseChooseActivity.TYPEID, activity.typeId);
		intent.putExtra(CourseSearchActivity.EXTRA_SEARCH_NAME, v.getText().toString().trim());
		activity.startActivity(intent);
		activity.finish();
		return true;
	}
}
