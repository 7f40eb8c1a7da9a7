/*
 * Builds a year-month-day picker dialog from three NumberPickers set to today and returns it
 * without showing it. The chosen date is reported through OnDateSelectedListener; only the
 * three-argument onSelected is called here, though every listener must implement all three.
 */
package com.telsatra.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import com.telsatra.client.R;

import java.util.Calendar;

/**
 * 日期选择框（date_dialog）：年、月、日
 */
public class DialogUtil {

	/** 选择完成的回调，月份从 1 开始 */
	public interface OnDateSelectedListener {
		void onSelected(int hour, int min);

		void onSelected(int year, int month, int day);

		void onSelected(int year, int month, int day, int hour, int min);
	}

	/** 日期选择框，初始为今天；确定时回调 onSelected(年, 月, 日)，取消时回调 cancelListener */
	public static Dialog showDateAlertDate(Context context, final OnDateSelectedListener listener,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(R.layout.date_dialog);
		dialog.setOnCancelListener(cancelListener);
		Calendar now = Calendar.getInstance();
		final NumberPicker year = (NumberPicker) dialog.findViewById(R.id.year);
		final NumberPicker month = (NumberPicker) dialog.findViewById(R.id.month);
		final NumberPicker day = (NumberPicker) dialog.findViewById(R.id.day);
		// Years range from ten before to one after the current year.
		year.setMinValue(now.get(Calendar.YEAR) - 10);
		year.setMaxValue(now.get(Calendar.YEAR) + 1);
		year.setValue(now.get(Calendar.YEAR));
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(now.get(Calendar.MONTH) + 1);
		day.setMinValue(1);
		// The day picker always allows 1 to 31 whatever month is chosen; the submit handler clamps
		// it afterwards.
		day.setMaxValue(31);
		day.setValue(now.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.date_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 超出当月天数时取当月最后一天
				Calendar c = Calendar.getInstance();
				// Calendar months are zero-based, hence month-1. Day 1 keeps the month from
				// rolling over, so 31 becomes 28 in a non-leap February, 29 in a leap one, and 30
				// in April.
				c.set(year.getValue(), month.getValue() - 1, 1);
				int d = Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
				listener.onSelected(year.getValue(), month.getValue(), d);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.date_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss() so the registered cancelListener fires.
				dialog.cancel();
			}
		});
		return dialog;
	}
}
