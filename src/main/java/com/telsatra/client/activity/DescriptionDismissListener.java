/*
 * Adds no behavior of its own; it reuses the parent's click handling, so a click dismisses the
 * same dialog.
 */
package com.telsatra.client.activity;

import android.app.Dialog;

/**
 * 点击套餐描述对话框的空白处关闭对话框（与点击描述文字相同）
 */
class DescriptionDismissListener extends DescriptionCloseListener {
	DescriptionDismissListener(CoursePackageDetailActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
