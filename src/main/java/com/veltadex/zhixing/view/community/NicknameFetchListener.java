/*
 * Receives the random-name reply requested by NicknameDialog's constructor. It stores the first
 * member's candidate names or marks the fetch as failed, and RandomNicknameClickListener reads
 * both fields.
 */
package com.veltadex.zhixing.view.community;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class NicknameFetchListener implements ResultListener<CommunityMember> {
    final NicknameDialog dialog;


    NicknameFetchListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onResult(List<CommunityMember> result) {
        dialog.randomFetchFailed = false;
        // An empty result list makes get(0) throw IndexOutOfBoundsException.
        CommunityMember member = result.get(0);
        dialog.candidateNames = member.getRandom_name();
    }


    @Override
    public final void onError(int statusCode, ZhiXingResponseError errorResponse) {
        dialog.randomFetchFailed = true;
        ErrorHandler.getInstance().handleError(statusCode, errorResponse);
    }
}
