/*
 * Submit button handler that validates the trimmed nickname, locks submission and then sends
 * either a join or a member update.
 */
package com.veltadex.zhixing.view.community;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;

final class NicknameSubmitListener implements View.OnClickListener {
    final NicknameDialog dialog;


    NicknameSubmitListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        // The tips hide on every tap, including taps rejected below.
        dialog.errorTip.setVisibility(View.INVISIBLE);
        dialog.conflictTip.setVisibility(View.INVISIBLE);

        // submitting stays true until the join or change listener clears it, so repeat taps only
        // show a toast.
        if (dialog.submitting) {
            Toast.makeText(dialog.context, "正在提交，表着急~", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.nickname = dialog.nicknameInput.getText().toString().trim();

        if (dialog.nickname.length() == 0) {
            Toast.makeText(dialog.context, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length counts UTF-16 chars after trimming, so 14 Chinese characters pass and 15 do not.
        if (dialog.nickname.length() > 14) {
            Toast.makeText(dialog.context, "昵称不能超过14个字", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after validation passes, so a rejected tap never locks the dialog.
        dialog.submitting = true;
        // No initial nickname means joining, which sends the lowercased gender enum name.
        // Otherwise the member identified by the user's ukey is updated.
        if (TextUtils.isEmpty(dialog.initialNickname)) {
            CommunityRepository.getInstance().joinCommunity(dialog.community.getId(), dialog.nickname, AccountManager.getInstance().getUser().gender.name().toLowerCase(), dialog.joinListener);
        } else {
            CommunityRepository.getInstance().updateMember(dialog.community.getId(), AccountManager.getInstance().getUser().getUkey(), dialog.nickname, null, dialog.changeListener);
        }
    }
}
