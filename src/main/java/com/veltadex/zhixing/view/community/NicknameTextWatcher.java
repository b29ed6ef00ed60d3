/*
 * Text watcher on the nickname input that hides the error and conflict tips as soon as the text
 * changes, so a message about a rejected name disappears once the user edits it; the other two
 * callbacks do nothing.
 */
package com.veltadex.zhixing.view.community;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NicknameTextWatcher implements TextWatcher {
    final NicknameDialog dialog;

    NicknameTextWatcher(NicknameDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public final void afterTextChanged(Editable s) {
        if (dialog.errorTip.getVisibility() == View.VISIBLE) {
            dialog.errorTip.setVisibility(View.INVISIBLE);
        }

        if (dialog.conflictTip.getVisibility() == View.VISIBLE) {
            dialog.conflictTip.setVisibility(View.INVISIBLE);
        }
    }
}
