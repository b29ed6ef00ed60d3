/*
 * After each delivered page, advances the vote-reply paging offset by 20, the limit
 * loadVoteReplies requests. The offset moves only after the base handling, so the next call
 * without reset fetches the following page.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class VoteReplyListListener extends BaseNetworkListener<CommunityVoteReply> {

    final CommunityRepository owner;

    VoteReplyListListener(CommunityRepository owner, ResultListener<CommunityVoteReply> listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public final void onResult(List<CommunityVoteReply> voteReplies) {
        super.onResult(voteReplies);
        owner.paging.voteReplyOffset += 20;
    }
}
