/*
 * Receives the current user's membership for CommunityPostFragment, stores the first entry as the
 * fragment's member, and then performs a click on the send button so its listener runs with the
 * member set.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class MemberLoadListener implements ResultListener<CommunityMember> {
    final CommunityPostFragment fragment;
    MemberLoadListener(final CommunityPostFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onResult(final List<CommunityMember> _list) {
        if (this.fragment.isAdded()) {
            // get(0) requires a non-empty result.
            this.fragment.member = _list.get(0);
            this.fragment.sendButton.performClick();
        }
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        // On error only the global handler runs, so the member stays unset and no click is made.
        ErrorHandler.getInstance().handleError(_statusCode, _error);
    }
}
