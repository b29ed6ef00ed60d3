/*
 * Stores the current user's community membership, requested from CommunityPostFragment.onStart, on
 * the fragment.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class CommunityMemberLoader implements ResultListener<CommunityMember> {
    final CommunityPostFragment fragment;

    CommunityMemberLoader(CommunityPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<CommunityMember> results) {
        // Only the first result is read.
        fragment.member = results.get(0);
        fragment.memberLoaded = true;
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        // memberLoaded is set on error as well as on success. The after-login tasks that poll it
        // therefore stop waiting once any response arrives, and on error member keeps its previous
        // value.
        fragment.memberLoaded = true;
    }
}
