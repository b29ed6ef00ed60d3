/*
 * Second step of the vote fragment's jump chain. It stores the first loaded vote on the fragment
 * and loads the community named by the vote's tribe id, passing itself as the parent of
 * CommunityLoadListener2. It reaches the fragment through its VoteReplyLoadListener parent. On
 * error it clears replying, reports the error, hides the loading view and navigates up, as the
 * other steps do.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class VoteLoadListener implements ResultListener<Vote> {
    final VoteReplyLoadListener parent;

    VoteLoadListener(final VoteReplyLoadListener _parent) {
        this.parent = _parent;
    }

    @Override
    public final void onResult(final List<Vote> _list) {
        // get(0) requires a non-empty result, and the vote must be set before
        // CommunityLoadListener2 builds the adapter from it.
        this.parent.fragment.vote = _list.get(0);
        CommunityRepository.loadCommunity(this.parent.fragment.vote.getTribe_id(), new CommunityLoadListener2(this));
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        this.parent.fragment.replying = false;
        ErrorHandler.getInstance().handleError(_statusCode, _error);
        parent.fragment.loadingView.stop();
        parent.fragment.loadingView.setVisibility(View.GONE);
        parent.fragment.activity.onSupportNavigateUp();
    }
}
