/*
 * Closes a registration result dialog on any click.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;

final class RegisterSuccessListener implements View.OnClickListener {
	final DialogUtils picker;
	final String result;
	final Dialog dialog;

	RegisterSuccessListener(DialogUtils picker, String result, Dialog dialog) {
		this.picker = picker;
		this.result = result;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if ("注册成功".equals(result)) {

		}
		// Dismissal sits outside the string check, so every result text closes the dialog.
		dialog.dismiss();
	}
}
