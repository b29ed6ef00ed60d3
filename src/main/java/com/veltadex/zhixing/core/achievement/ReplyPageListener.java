/*
 * Forwards replies and errors to the wrapped listener. Only a successful result advances
 * ForumApi's replyOffset, and always by a fixed 20.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyPageListener implements NetworkListener<Reply> {
    final ForumApi state;
    final ResultListener listener;

    ReplyPageListener(ForumApi state, ResultListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        this.listener.onError(code, error);
    }

    @Override
    public final void onResult(List<Reply> replies) {
        // The listener sees the replies before the offset moves; for example, 0 becomes 20 only
        // after the callback returns.
        this.listener.onResult(replies);
        // advance by one page of 20 replies
        this.state.paging.replyOffset += 20;
    }
}
