/*
 * Handles the membership that arrives after the dialog opened by MemberResultListener. It does
 * what a first success does: it stores ownerMember and loads messages. Errors from this attempt
 * are ignored.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class MemberRetryListener implements ResultListener<CommunityMember> {
    final MemberResultListener parent;

    MemberRetryListener(MemberResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(List<CommunityMember> result) {
        // Reaches the fragment through the parent listener, so it needs no reference of its own.
        parent.fragment.ownerMember = result.get(0);
        parent.fragment.loadMessages();
    }

    @Override
    public void onError(int code, ZhiXingResponseError error) {

    }
}
