/*
 * Handles the reply to a nickname change sent from NicknameDialog. On success it shows a toast and
 * posts the new nickname through HandlerRegistry under a fixed key and code. It then stores which
 * checkbox was chosen and closes the dialog. On failure, one specific error code shows the
 * dialog's two inline tips, and every other code goes to the shared ErrorHandler.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.List;

final class ChangeNicknameListener implements ResultListener<CommunityMember> {
    final NicknameDialog dialog;

    ChangeNicknameListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(List<CommunityMember> result) {
        // Cleared on both paths so that NicknameSubmitListener accepts the next tap.
        dialog.submitting = false;
        Toast.makeText(dialog.context, "修改成功", Toast.LENGTH_SHORT).show();

        HandlerRegistry.getInstance().sendObject("CommunityIntroNickname", 121212, dialog.nickname);
        // Stored code: 0 means neither box, 1 means generate a new name, and 2 means keep the
        // typed name, which is also saved. NicknameDialog.onCreate reads the code back to restore
        // the boxes.
        int checked = 0;
        if (dialog.useNicknameView.isChecked()) {
            checked = 2;
            SharedPrefs.getInstance().putString("community_nickname_always_use", dialog.nickname);
        } else if (dialog.randomNameView.isChecked()) {
            checked = 1;
        }
        SharedPrefs.getInstance().putInt("community_nickname_generate_new", checked);
        dialog.dismiss();
    }


    @Override
    public final void onError(int statusCode, ZhiXingResponseError errorResponse) {
        dialog.submitting = false;
        if (errorResponse.getError_code() == 290032) {
            dialog.errorTip.setVisibility(View.VISIBLE);
            dialog.conflictTip.setVisibility(View.VISIBLE);
        } else {
            ErrorHandler.getInstance().handleError(statusCode, errorResponse);
        }
    }
}
