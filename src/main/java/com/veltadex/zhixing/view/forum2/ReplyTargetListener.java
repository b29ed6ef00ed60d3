/*
 * First step in opening a post at a given reply. It takes the reply loaded by id and loads the
 * post that reply belongs to. It uses a PostFetchListener holding both the reply and this
 * listener, whose later callbacks reach back to this fragment. Errors are reported, the loading
 * view hidden and the fragment left.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyTargetListener implements NetworkListener<Reply> {
    final PostDetailFragment fragment;

    ReplyTargetListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
        this.fragment.hideLoadingView();
        this.fragment.leaveOnLoadError();
    }

    @Override
    public final void onResult(List<Reply> replies) {
        // Expects at least one reply; only the first is used.
        Reply reply = replies.get(0);
        PostFetchListener postFetchListener = new PostFetchListener(this, reply);
        ForumApi.getInstance().loadPost(reply.getPost_id(), postFetchListener, true);
    }
}
