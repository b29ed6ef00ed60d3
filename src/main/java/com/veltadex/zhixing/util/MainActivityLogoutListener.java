/*
 * Click handler that asks the main activity to show its login screen when needed, then dismisses
 * the dialog that held the button.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltadex.zhixing.view.activity.MainActivity;

final class MainActivityLogoutListener implements OnClickListener {

	final MainActivity mainActivity;
	final Dialog dialog;

	MainActivityLogoutListener(
			MainActivity mainActivity, Dialog dialog) {
		this.mainActivity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		mainActivity.showLoginIfNeeded();
		dialog.dismiss();
	}
}
