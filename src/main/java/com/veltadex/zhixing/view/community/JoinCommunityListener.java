/*
 * Handles the reply to a join request from NicknameDialog. A successful join is passed on to the
 * dialog's caller through resultListener. After that, the checkbox choice is stored, an analytics
 * event is logged and the dialog closes. Errors are split as in ChangeNicknameListener: one code
 * shows the inline tips, and the rest go to ErrorHandler.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class JoinCommunityListener implements ResultListener<CommunityMember> {
    final NicknameDialog nicknameDialog;

    JoinCommunityListener(NicknameDialog nicknameDialog) {
        this.nicknameDialog = nicknameDialog;
    }

    @Override
    public final void onResult(List<CommunityMember> result) {
        // Cleared before anything else, so a throwing caller callback still leaves submission
        // unlocked.
        nicknameDialog.submitting = false;
        nicknameDialog.resultListener.onResult(result);
        // Uses the same codes as ChangeNicknameListener: 0 none, 1 generate new, 2 keep the typed
        // name, which is also saved under community_nickname_always_use.
        int checked = 0;
        if (nicknameDialog.useNicknameView.isChecked()) {
            checked = 2;
            SharedPrefs.getInstance().putString("community_nickname_always_use", nicknameDialog.nickname);
        } else if (nicknameDialog.randomNameView.isChecked()) {
            checked = 1;
        }
        SharedPrefs.getInstance().putInt("community_nickname_generate_new", checked);
        MobclickAgent.onEvent(nicknameDialog.context, "join_a_community");
        nicknameDialog.dismiss();
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError errorResponse) {
        nicknameDialog.submitting = false;
        if (errorResponse.getError_code() == 290032) {
            nicknameDialog.errorTip.setVisibility(View.VISIBLE);
            nicknameDialog.conflictTip.setVisibility(View.VISIBLE);
        } else {
            ErrorHandler.getInstance().handleError(statusCode, errorResponse);
        }
    }
}
