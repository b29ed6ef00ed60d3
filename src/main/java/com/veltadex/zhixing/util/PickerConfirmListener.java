/*
 * Confirms a one-wheel choice. It reads the index the wheel listener left in picker.yearIndex and
 * shows that item plus the suffix. It then saves the index and closes the dialog.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class PickerConfirmListener implements View.OnClickListener {
	final DialogUtils picker;
	final String[] items;
	final TextView textView;
	final String suffix;
	final Dialog dialog;

	PickerConfirmListener(DialogUtils picker, String[] items, TextView textView, String suffix, Dialog dialog) {
		this.picker = picker;
		this.items = items;
		this.textView = textView;
		this.suffix = suffix;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// picker.yearIndex must be a valid index into items.
		String selectedTime = items[picker.yearIndex];
		// Example: items {"A","B"}, yearIndex 1 and suffix " x" show "B x".
		textView.setText(selectedTime + suffix);

		// The index, not the shown text, is what gets saved.
		SharedPrefs.getInstance().putInt("current_myear_index", picker.yearIndex);

		dialog.dismiss();
	}
}
