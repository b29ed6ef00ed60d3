/*
 * Resumes a send after the member dialog: the first member returned becomes the fragment's member
 * and sendPost runs at once, skipping the online and sending checks done by the menu handler. A
 * failure is passed to ErrorHandler and nothing is sent.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * This listerner is used when the member relationship retriving is needed
 * when trying to send a post.
 */
final class PhotoPostMemberListener implements ResultListener<CommunityMember> {

    final PhotoPostFragment owner;

    PhotoPostMemberListener(PhotoPostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<CommunityMember> resultList) {
        CommunityMember member = resultList.get(0);
        owner.member = member;
        owner.sendPost();
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
    }
}
