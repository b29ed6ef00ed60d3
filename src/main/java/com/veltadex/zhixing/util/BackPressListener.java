/*
 * Click handler for a dialog button: it dismisses the dialog and only then calls the main
 * activity's onBackPressed, so the back action runs with the dialog already gone.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltadex.zhixing.view.activity.MainActivity;

final class BackPressListener implements OnClickListener {

	final Dialog dialog;
	final MainActivity mainActivity;

	BackPressListener(Dialog dialog, MainActivity mainActivity) {
		this.dialog = dialog;
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		mainActivity.onBackPressed();
	}
}
