/*
 * Keeps NicknameDialog's two checkboxes mutually exclusive: checking one unchecks the other, while
 * unchecking one leaves the other unchanged.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.widget.OnSelectListener;

final class NicknameSelectListener implements OnSelectListener {
    final NicknameDialog dialog;

    NicknameSelectListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onSelected(View view) {
        // Views are told apart by id, and a view with any other id is ignored.
        if (view.getId() == R.id.use_input_nickname) {
            if (dialog.useNicknameView.isChecked()) {
                dialog.randomNameView.setChecked(false);
            }
        } else if (view.getId() == R.id.generate_new_nickname) {
            if (dialog.randomNameView.isChecked()) {
                dialog.useNicknameView.setChecked(false);
            }
        }
    }
}
