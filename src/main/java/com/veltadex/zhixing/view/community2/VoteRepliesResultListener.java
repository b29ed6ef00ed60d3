/*
 * Applies a page of vote replies to CommunityVoteFragment's adapter in one of two modes, chosen by
 * needsRefresh. A refresh replaces the list, then removes replies whose ids are cached in
 * CommunityRepository. A load-more appends the page and sets the footer state. On success and on
 * error, replying is cleared and loading is hidden. hideLoading runs even when the fragment is no
 * longer added.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.List;

final class VoteRepliesResultListener implements ResultListener<CommunityVoteReply> {

    final CommunityVoteFragment fragment;

    VoteRepliesResultListener(CommunityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<CommunityVoteReply> replies) {
        // Cleared before the isAdded check, so a detached fragment is not left blocking later
        // loads.
        fragment.replying = false;
        if (fragment.isAdded()) {
            if (fragment.needsRefresh) {
                // reset ui
                ArrayList<CommunityVoteReply> communityVoteReplies = new ArrayList<>(replies);
                fragment.adapter.setReplies(communityVoteReplies);
                // mark cached replies
                if (replies != null) {
                    for (CommunityVoteReply reply : replies) {
                        if (CommunityRepository.getInstance().isReplayCached(String.valueOf(reply.getId()))) {
                            fragment.adapter.removeReply(reply.getId());
                        }
                    }
                }
            } else {
                // With an empty page, the footer depends on the item count: exactly one item gets
                // 10013, and any other count gets 10011.
                if (replies.size() == 0) {
                    if (fragment.adapter.getItemCount() != 1) {
                        fragment.adapter.setFooterState(10011);
                    } else {
                        fragment.adapter.setFooterState(10013);
                    }
                } else {
                    // A non-empty page sets footer state 10013 before its replies are appended.
                    fragment.adapter.setFooterState(10013);
                    fragment.adapter.appendReplies(replies);
                }

            }
        }
        fragment.hideLoading();
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(statusCode, error);
        fragment.replying = false;
        fragment.hideLoading();
    }

}
