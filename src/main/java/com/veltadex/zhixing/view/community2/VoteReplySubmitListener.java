/*
 * Handles the result of posting a vote reply from CommunityVoteFragment.submitReply. replying is
 * cleared first on both paths, even when the fragment has been detached. On success while
 * attached, it shows a toast, reloads replies from the start into replyRefreshListener, sets
 * needsRefresh, clears the input, resets its hint and records an analytics event.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class VoteReplySubmitListener implements ResultListener<CommunityVoteReply> {
    final CommunityVoteFragment fragment;

    VoteReplySubmitListener(final CommunityVoteFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onResult(List<CommunityVoteReply> _list) {
        this.fragment.replying = false;
        if (this.fragment.isAdded()) {
            this.fragment.showToast("回复成功");
            // The reply list is reloaded from the start, so the new reply appears in a fresh list.
            CommunityRepository.getInstance().loadVoteReplies(this.fragment.vote.getId(), true, this.fragment.replyRefreshListener);
            this.fragment.needsRefresh = true;
            this.fragment.inputField.setText("");
            this.fragment.inputField.setHint(this.fragment.getResources().getString(2131165257));
            MobclickAgent.onEvent(this.fragment.getActivity(), "community_reply_count");
        }
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        this.fragment.replying = false;
        // On error the input text is kept and only the global handler runs.
        ErrorHandler.getInstance().handleError(_statusCode, _error);
    }
}
