/*
 * First step of the chain started in onEnterAnimationEnd when only a reply id is known. It keeps
 * the reply, takes the member from the reply's user_tribe, and loads the reply's post with a
 * PostLoadListener holding this listener. Any error ends the chain: it is reported, loading is
 * hidden and the screen is left.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyLoadListener implements ResultListener<CommunityReply> {

    final CommunityPostFragment fragment;

    ReplyLoadListener(CommunityPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<CommunityReply> results) {
        // Only the first result is read, so results must hold at least one reply.
        CommunityReply reply = results.get(0);
        fragment.pendingReply = reply;
        fragment.member = reply.getUser_tribe();
        CommunityRepository.getInstance().loadPost(reply.getPost_id(),
                false, new PostLoadListener(this));
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(errorCode, error);
        fragment.hideLoading();
        fragment.activity.onSupportNavigateUp();
    }

}
