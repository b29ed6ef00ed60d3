/*
 * After each delivered page, advances the vote paging offset by 20, the limit loadVotes requests.
 * The next loadVotes call without reset then asks for the following votes.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class VoteListListener extends BaseNetworkListener<Vote> {

    final CommunityRepository owner;

    VoteListListener(CommunityRepository owner, ResultListener<Vote> listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public final void onResult(List<Vote> votes) {
        super.onResult(votes);
        owner.paging.voteOffset += 20;
    }
}
