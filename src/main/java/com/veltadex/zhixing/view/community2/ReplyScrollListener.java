/*
 * Loads the next page of vote replies when the list comes to rest at its end. replying acts as a
 * guard, so a new load starts only while no other is in progress. needsRefresh is cleared to mark
 * the load as an append rather than a refresh, and VoteRepliesResultListener reads that flag.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.util.ViewUtil;

final class ReplyScrollListener extends RecyclerView.OnScrollListener {

    final CommunityVoteFragment fragment;

    ReplyScrollListener(CommunityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Load more when scroll to bottom
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewUtil.isNotAtEnd(fragment.recyclerView) && !fragment.replying) {
            CommunityRepository.getInstance().loadVoteReplies(fragment.vote.getId(), false, fragment.replyRefreshListener);
            fragment.needsRefresh = false;
            fragment.replying = true;
            fragment.showLoading();
        }
    }
}
