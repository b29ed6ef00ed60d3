/*
 * Handles the buttons of a dialog for sharing text. Cancel closes the dialog. Every other button's
 * id goes, with the title, dialog and flag, to DialogUtils.shareText.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.veltadex.zhixing.R;

final class PickerActionListener implements View.OnClickListener {
	final DialogUtils owner;
	final Dialog dialog;
	final FragmentActivity activity;
	final String title;
	final boolean flag;

	PickerActionListener(DialogUtils owner, Dialog dialog, FragmentActivity activity, String title, boolean flag) {
		this.owner = owner;
		this.dialog = dialog;
		this.activity = activity;
		this.title = title;
		this.flag = flag;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dialog.dismiss();
			break;
		default:
			// This branch does not dismiss the dialog itself; the dialog is handed to shareText
			// along with the clicked id.
			DialogUtils.shareText(owner, activity, title, v.getId(), dialog, flag);
			break;
		}
	}
}
