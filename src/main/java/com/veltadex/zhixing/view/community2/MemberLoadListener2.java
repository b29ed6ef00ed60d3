/*
 * Finishes a send that SubmitClickListener held back because no member was known. The member
 * chosen in the dialog is stored, and the send button is clicked again, which now passes the
 * member check. Errors go to the shared ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class MemberLoadListener2 implements ResultListener<CommunityMember> {

    final SubmitClickListener clickListener;

    MemberLoadListener2(SubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResult(List<CommunityMember> members) {
        // Skipped once the fragment is no longer added, so no click reaches a detached screen.
        if (clickListener.fragment.isAdded()) {
            clickListener.fragment.member = members.get(0);
            clickListener.fragment.sendButton.performClick();
        }
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(statusCode, error);
    }
}
