/*
 * Stores the user's community member on CommunityVoteFragment. communityLoaded is set on success
 * and on failure alike, so AutoClickRunnable stops polling and SubmitClickListener stops showing
 * its wait toast in both cases.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class MemberInitListener implements ResultListener<CommunityMember> {

    final CommunityVoteFragment fragment;

    MemberInitListener(CommunityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<CommunityMember> data) {
        fragment.member = data.get(0);
        fragment.communityLoaded = true;
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
        // communityLoaded becomes true even without a member, so a later send opens the member
        // dialog instead of waiting.
        fragment.communityLoaded = true;
    }
}
