/*
 * Receives the current user's membership in the peer's community, which a community chat needs
 * before any messages load. On success it stores the membership as ownerMember and starts loading.
 * On two specific error codes it opens a dialog for that community, with MemberRetryListener
 * handling the outcome.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.DialogUtils;

import java.util.List;

final class MemberResultListener implements ResultListener<CommunityMember> {
    final PrivateMessageFragment fragment;

    MemberResultListener(PrivateMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<CommunityMember> result) {
        fragment.ownerMember = result.get(0);
        fragment.loadMessages();
    }

    @Override
    public void onError(int code, ZhiXingResponseError error) {
        // Only code 256 with error_code 290029 or 200004 opens the dialog. Any other error leaves
        // ownerMember null, so neither loadMessages nor the scroll listener makes a community
        // request.
        if (code == 256 && (error.getError_code() == 290029 || error.getError_code() == 200004)) {
            Community community = new Community();
            // The dialog gets a Community holding only an id, the peer's tribe id.
            community.setId(fragment.member.getTribe_id());

            DialogUtils.showCommunityMembers(fragment.activity, community, new MemberRetryListener(this), null);
        }
    }
}
