/*
 * Closes the regulations dialog that RegulationDialogClickListener passes in when the dialog's
 * dismiss button is tapped; the clicked view is ignored.
 */
package com.veltadex.zhixing.view.community2;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    final AlertDialog dialog;
    final RegulationDialogClickListener owner;

    DialogDismissListener(RegulationDialogClickListener owner, AlertDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View _v) {
        dialog.dismiss();
    }
}
