/*
 * Click handler whose only action is dismissing the dialog it was constructed with, whichever view
 * was clicked.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DialogDismissListenerA implements OnClickListener {

	final DialogUtils dialogUtils;
	final Dialog dialog;

	DialogDismissListenerA(DialogUtils dialogUtils, Dialog dialog) {
		this.dialogUtils = dialogUtils;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
