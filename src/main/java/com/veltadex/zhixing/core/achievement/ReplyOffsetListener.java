/*
 * Forwards replies, and after a successful result sets ForumApi's replyOffset from the offset and
 * count this listener was built with, so the next page starts right after the requested range.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyOffsetListener implements NetworkListener<Reply> {
    final ForumApi state;
    final ResultListener listener;
    final int offset;
    final int count;

    ReplyOffsetListener(ForumApi state, ResultListener listener, int offset, int count) {
        this.state = state;
        this.listener = listener;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        this.listener.onError(code, error);
    }

    @Override
    public final void onResult(List<Reply> replies) {
        this.listener.onResult(replies);
        // The offset is set absolutely, not added to: with offset 40 and count 20 it becomes 60
        // whatever it was before. Errors leave it unchanged.
        this.state.paging.replyOffset = this.offset + this.count;
    }
}
