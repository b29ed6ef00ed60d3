/*
 * Closes its dialog on any click and leaves the picker's stored indices as they are.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;

final class PickerCancelListener implements View.OnClickListener {
	final DialogUtils picker;
	final Dialog dialog;

	PickerCancelListener(DialogUtils picker, Dialog dialog) {
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
