/*
 * Dismisses the dialog passed in at construction whenever the view this listener is attached to is
 * clicked.
 */
package com.telsatra.client.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 点击套餐描述文字关闭描述对话框
 */
class DescriptionCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	DescriptionCloseListener(CoursePackageDetailActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
