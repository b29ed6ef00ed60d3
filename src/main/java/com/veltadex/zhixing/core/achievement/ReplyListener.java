/*
 * Passes the reply list or error from a createReplyContent request, a text-only reply, straight on
 * to the caller's ResultListener.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyListener implements NetworkListener<Reply> {
    final ForumApi forum;
    final ResultListener listener;

    /**
     * Built only by createReplyContent; a null listener makes both callbacks throw
     * NullPointerException.
     */
    ReplyListener(ForumApi forum, ResultListener listener) {
        this.forum = forum;
        this.listener = listener;
    }

    @Override
    public final void onResult(List<Reply> result) {
        listener.onResult(result);
    }

    @Override
    public final void onError(int errorType, ZhiXingResponseError error) {
        listener.onError(errorType, error);
    }

}
