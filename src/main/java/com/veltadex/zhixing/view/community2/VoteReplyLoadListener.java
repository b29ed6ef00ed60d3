/*
 * First step of the jump chain started in CommunityVoteFragment.onEnterAnimationEnd. It keeps the
 * reply fetched by id as jumpReply, uses the reply's user tribe as the fragment's member, and
 * loads the election the reply belongs to with a VoteLoadListener. On failure it clears replying,
 * reports the error, stops and hides the loading view, and leaves the screen.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class VoteReplyLoadListener implements ResultListener<CommunityVoteReply> {
    final CommunityVoteFragment fragment;

    VoteReplyLoadListener(final CommunityVoteFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onResult(final List<CommunityVoteReply> _list) {
        this.fragment.jumpReply = _list.get(0);
        // The member comes from the reply rather than from a separate load, and the adapter built
        // later in CommunityLoadListener2 uses this value.
        this.fragment.member = this.fragment.jumpReply.getUser_tribe();
        CommunityRepository.loadElection(this.fragment.jumpReply.getElection_id(),
                new VoteLoadListener(this));
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        this.fragment.replying = false;
        ErrorHandler.getInstance().handleError(_statusCode, _error);
        this.fragment.loadingView.stop();
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.activity.onSupportNavigateUp();
    }
}
