/*
 * Dismisses the single dialog it was given whenever its view is clicked, taking no other action.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissDialogListenerD implements OnClickListener {

	final Dialog dialog;

	DismissDialogListenerD(Dialog dialog) {
	    this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
