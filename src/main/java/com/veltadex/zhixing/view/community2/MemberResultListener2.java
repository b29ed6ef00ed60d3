package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * Stores the first member of the reply, then sends the post. Errors go to the shared handler
 * and leave member unchanged.
 */
final class MemberResultListener2 implements ResultListener<CommunityMember> {

    final TextPostFragment owner;

    @Override
    public final void onResult(final List<CommunityMember> list) {
        owner.member = list.get(0);
        owner.sendPost();
    }

    @Override
    public final void onError(final int status, final ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(status, error);
    }

    MemberResultListener2(final TextPostFragment owner) {
        this.owner = owner;
    }
}
