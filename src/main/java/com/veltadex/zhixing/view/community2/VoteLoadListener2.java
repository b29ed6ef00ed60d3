/*
 * First step of FeedFragment's refresh. It stores the first sticky vote, or null when the list is
 * null, as the adapter's pending vote. If the fragment is no longer added, the next load is not
 * started. On error the failure goes to ErrorHandler and the spinner stops, which ends the chain.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * 预载加载监听器
 */
final class VoteLoadListener2 implements ResultListener<Vote> {

    final FeedFragment fragment;

    VoteLoadListener2(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<Vote> data) {
        if (fragment.isAdded()) {
            if (data == null) {
                fragment.adapter.setPendingVote(null);
            } else {
                // A non-null list is expected to hold at least one vote.
                fragment.adapter.setPendingVote(data.get(0));
            }
            // The regular list follows; with isLoadingMore clear, refreshListener replaces the
            // votes.
            CommunityRepository.getInstance().loadVotes(
                    fragment.community.getId(), fragment.member, true, fragment.refreshListener);
        }
    }

    @Override
    public void onError(int stateCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(stateCode, error);
        // Stopping the spinner here matters, because the refresh chain does not reach
        // VoteRefreshListener after an error.
        fragment.refreshLayout.setRefreshing(false);
    }

}
