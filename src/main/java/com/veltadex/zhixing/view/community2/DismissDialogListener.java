/*
 * Click listener for the regulation dialog's confirm button; a click dismisses the dialog it was
 * built with.
 */
package com.veltadex.zhixing.view.community2;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final RegulationDialogClickListener2 owner;
    final AlertDialog dialog;

    DismissDialogListener(RegulationDialogClickListener2 owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
