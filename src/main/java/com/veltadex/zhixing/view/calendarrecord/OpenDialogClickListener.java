/*
 * Moves the flow from one dialog to the next. On click it dismisses the first dialog, then shows
 * the second one centered, sized from the same width and height dimens that the fragment uses, and
 * filled with the given view.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.veltadex.zhixing.R;

final class OpenDialogClickListener implements View.OnClickListener {
    final SexWillingFragment owner;
    final Dialog dismissDialog;
    final Dialog nextDialog;
    final View contentView;

    OpenDialogClickListener(SexWillingFragment owner, Dialog dismissDialog, Dialog nextDialog, View contentView) {
        this.owner = owner;
        this.dismissDialog = dismissDialog;
        this.nextDialog = nextDialog;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view) {
        dismissDialog.dismiss();
        nextDialog.setCanceledOnTouchOutside(false);
        // show() must run first because AlertDialog installs its own layout when first shown, and
        // that layout would otherwise overwrite the content set below.
        nextDialog.show();
        WindowManager.LayoutParams params = nextDialog.getWindow().getAttributes();
        params.width = owner.getActivity().getResources().getDimensionPixelSize(R.dimen.activity_base_dialog_width);
        params.height = owner.getActivity().getResources().getDimensionPixelSize(R.dimen.activity_base_dialog_height);
        nextDialog.getWindow().setAttributes(params);
        nextDialog.getWindow().setContentView(contentView);
        nextDialog.getWindow().setGravity(Gravity.CENTER);
    }
}
