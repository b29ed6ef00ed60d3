/*
 * Loads pages of replies until jumpReply appears, then scrolls to it. Each page either seeds or
 * extends the adapter, and the footer is set from the page size, with 20 counting as a full page.
 * A full page that lacks the target starts another load with fragment.loadRepliesListener.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * Listener used to give loading reply response.
 */
final class VoteReplyLoadListener2 implements ResultListener<CommunityVoteReply> {

    final CommunityVoteFragment fragment;

    VoteReplyLoadListener2(CommunityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<CommunityVoteReply> replies) {
        if (fragment.isAdded()) {
            // A null reply list means this is the first page, so the page is set rather than
            // appended.
            if (fragment.adapter.getReplies() == null) {
                fragment.adapter.setReplies(replies);
            } else {
                fragment
                        .adapter
                        .appendReplies(replies);
            }
            // Any page under 20 replies, including an empty one, gets 10011. A page of 20 or more
            // gets 10012.
            if (replies.size() == 0 || replies.size() < 20) {
                fragment.adapter.setFooterState(10011);
            } else {
                fragment.adapter.setFooterState(10012);
            }

            // contains and indexOf rely on CommunityVoteReply's equals. The scroll position is the
            // list index plus 1, so index 4 scrolls to position 5.
            if (replies.contains(fragment.jumpReply)) {
                int index = fragment.adapter.getReplies().indexOf(fragment.jumpReply);
                fragment.recyclerView.smoothScrollToPosition(index + 1);
                fragment.replying = false;
            } else if (replies.size() >= 20) {
                // not on this full page: the next one may hold it
                CommunityRepository.getInstance().loadVoteReplies(fragment.vote.getId(),
                        false, fragment.loadRepliesListener);
            }
        }

    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
        // Clearing replying on error ends the search and lets ReplyScrollListener start loads
        // again.
        fragment.replying = false;
        ErrorHandler.getInstance().handleError(statusCode, error);
    }
}
