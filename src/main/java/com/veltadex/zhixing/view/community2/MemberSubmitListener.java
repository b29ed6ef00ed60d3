/*
 * Continues CreateVoteFragment's submit after the member dialog. The first returned member is
 * stored and submitVote is called directly. An error leaves the vote unsent and shows nothing.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class MemberSubmitListener implements ResultListener<CommunityMember> {

    final CreateVoteFragment fragment;

    MemberSubmitListener(CreateVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<CommunityMember> data) {
        fragment.member = data.get(0);
        fragment.submitVote();
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
    }
}
