/*
 * Fills the nickname input with a random candidate name. While no names have arrived, it shows a
 * toast saying whether the fetch failed or is still running.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;
import android.widget.Toast;

import java.util.Random;

final class RandomNicknameClickListener implements View.OnClickListener {
    final NicknameDialog dialog;

    RandomNicknameClickListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        if (dialog.candidateNames == null) {
            if (dialog.randomFetchFailed) {
                Toast.makeText(dialog.context, "网络不给力，请返回重来~", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(dialog.context, "正在获取昵称~", Toast.LENGTH_SHORT).show();
            }
        } else {
            // An empty array does nothing, since nextInt needs a positive bound.
            if (dialog.candidateNames.length > 0) {
                Random random = new Random();
                int index = random.nextInt(dialog.candidateNames.length);
                dialog.nicknameInput.setText(dialog.candidateNames[index]);
                // Selecting the whole inserted name lets typing replace it.
                dialog.nicknameInput.setSelection(0, dialog.candidateNames[index].length());
            }
        }
    }
}
