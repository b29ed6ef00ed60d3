/*
 * Finishes a member lookup for CommunityIntroFragment: a reply stores the first member returned
 * and shows the member views, while a failure is passed to ErrorHandler, with one server code
 * filtered out.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * Listener for the member lookup of a {@link CommunityIntroFragment}.
 */
final class MemberResultListener implements ResultListener<CommunityMember> {

    final CommunityIntroFragment owner;

    MemberResultListener(CommunityIntroFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<CommunityMember> resultList) {
        owner.member = resultList.get(0);
        owner.requesting = false;
        owner.showMemberViews();
    }

    @Override
    public final void onError(int httpStatusCode, ZhiXingResponseError responseError) {
        // Cleared on both paths, so the flag never stays set after a reply, whatever the error
        // code.
        owner.requesting = false;

        // Error code 290029 is not reported.
        if (responseError.getError_code() != 290029) {
            ErrorHandler.getInstance().handleError(httpStatusCode, responseError);
        }
    }
}
