/*
 * Handles the result of the reply options dialog opened by ReplyMessageHandler2. On any result,
 * the reply is removed from the adapter and its id is cached in CommunityRepository.
 * VoteRepliesResultListener checks that cache to drop the reply again on refresh. Errors change
 * nothing.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyVoteListener implements ResultListener {

    final ReplyMessageHandler2 handler;
    final int replyId;

    ReplyVoteListener(ReplyMessageHandler2 handler, int replyId) {
        this.handler = handler;
        this.replyId = replyId;
    }

    @Override
    public final void onResult(List list) {
        handler.fragment.adapter.removeReply(replyId);
        CommunityRepository
                .getInstance()
                .cacheReplay(String.valueOf(replyId));
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
    }
}
