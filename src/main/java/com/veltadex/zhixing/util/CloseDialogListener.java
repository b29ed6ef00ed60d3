/*
 * Click listener that closes the dialog it was built with, whatever view fired it.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	final Dialog dialog;

	CloseDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
