/*
 * Applies the server choice from a list dialog to the static fields of ApiUrls, which are shared
 * process-wide, then dismisses the dialog.
 */
package com.veltadex.zhixing.view.fragment;

import android.content.DialogInterface;

import com.veltadex.zhixing.config.ApiUrls;

final class SelectionDialogListener implements DialogInterface.OnClickListener {
    final ServerChooserFragment owner;
    SelectionDialogListener(ServerChooserFragment content) {
        owner = content;
    }
    @Override public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ApiUrls.DEBUG_MODE = false;
        } else {
            ApiUrls.DEBUG_MODE = true;
            // Item 0 turns debug mode off, and item n picks CHANNELS[n - 1], so item 2 picks
            // CHANNELS[1].
            ApiUrls.channel = ApiUrls.CHANNELS[which - 1];
        }
        dialog.dismiss();
    }
}
