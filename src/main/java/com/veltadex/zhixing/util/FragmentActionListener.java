/*
 * Routes clicks in a photo-source dialog. The gallery and camera buttons start PhotoPicker on the
 * fragment and then close the dialog, and the cancel button only closes it.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.photo.PhotoPicker;

final class FragmentActionListener implements View.OnClickListener {
	final Dialog dialog;
	final Fragment fragment;

	FragmentActionListener(Dialog dialog, Fragment fragment) {
		this.dialog = dialog;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Ids not listed do nothing and leave the dialog showing.
		switch (v.getId()) {
		case R.id.btn_local_pick:
			PhotoPicker.pickFromGallery(fragment);
			dialog.dismiss();
			break;
		// The camera button of the three-button dialog carries the id cancel.
		case R.id.cancel:
			PhotoPicker.captureFromCamera(fragment);
			dialog.dismiss();
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;

		default:
			break;
		}

	}
}
