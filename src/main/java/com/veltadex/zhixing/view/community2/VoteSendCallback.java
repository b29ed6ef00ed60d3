/*
 * Keeps the vote list in step with a vote being sent. When the send is queued, the vote is shown
 * at the top with the send id as its date. When the send finishes, the row with that date is
 * replaced, the community's post count is raised by one, and a "vote" send event is logged.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.community.EmptyCallback;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票发射器
 */
final class VoteSendCallback extends EmptyCallback {

    final FeedFragment fragment;

    VoteSendCallback(FeedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdded(Object rawModel, long sendId) {
        Vote vote = (Vote) rawModel;
        // The send id is stored as the date so that updateVoteByDate can find this row in
        // onRemoved.
        vote.setDate_created(String.valueOf(sendId));
        fragment.adapter.insertVote(vote, 0);
        MobclickAgent.onEvent(fragment.activity, "community_send_button_clicked");
    }

    @Override
    public void onRemoved(Object rawModel, long sendId) {
        Vote vote = (Vote) rawModel;
        // -1 lies outside the option indices that submitVote stores, so the finished vote shows no
        // chosen option.
        vote.setVoted(-1);
        fragment.adapter.updateVoteByDate(sendId, vote);
        // A new vote counts as a post, e.g. 20 posts gives 21.
        CommunityRepository.getInstance().setPendingReferrer(fragment.community.getId(), fragment.community.getPosts_count() + 1);
        Map<String, String> map = new HashMap<>();
        map.put("type", "vote");
        MobclickAgent.onEvent(fragment.activity, "community_feed_send_success", map);
    }
}
