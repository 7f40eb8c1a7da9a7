package com.telsatra.client.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 点击套餐描述文字关闭描述对话框
 */
class DescriptionCloseListener implements View.OnClickListener {
	private final CoursePackageDetailActivity activity;
	private final Dialog dialog;

	DescriptionCloseListener(CoursePackageDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
