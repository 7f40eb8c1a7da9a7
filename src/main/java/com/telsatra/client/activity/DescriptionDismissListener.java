package com.telsatra.client.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 点击套餐描述对话框的空白处关闭对话框
 */
class DescriptionDismissListener implements View.OnClickListener {
	private final CoursePackageDetailActivity activity;
	private final Dialog dialog;

	DescriptionDismissListener(CoursePackageDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
