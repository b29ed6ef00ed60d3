/*
 * Middle step of the election-vote chain. When the vote loads, it stores the first vote and its
 * member data on the waiting vote fragment. It then asks for the vote's community with a
 * VoteCommunityResultListener, which shows the fragment. An error here clears the adapter's
 * requesting flag.
 */
package com.veltadex.zhixing.view.notice2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community2.CommunityVoteFragment;

import java.util.List;

final class VoteCommunityListener implements ResultListener<Vote> {
    final NoticeClickListener outer;
    final CommunityVoteFragment fragment;

    VoteCommunityListener(NoticeClickListener outer, CommunityVoteFragment fragment) {
        this.outer = outer;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<Vote> result) {
        Vote vote = result.get(0);
        fragment.setVote(vote);
        fragment.setMember(vote.getTribe_member());

        // The requesting flag stays set until the community load ends.
        CommunityRepository.getInstance().loadCommunity(vote.getTribe_id(), new VoteCommunityResultListener(this));
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        outer.adapter.requesting = false;
    }
}
