/*
 * Click handler that dismisses the dialog passed to its constructor, ignoring which view was
 * clicked.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DialogDismissListenerB implements OnClickListener {

	final Dialog dialog;

	DialogDismissListenerB(Dialog dialog) {
	    this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
