/*
 * Receives the reply to the createVote call made after a vote's image is uploaded, and reaches the
 * fragment through the owning VoteImageUploadCallback. When a voteListener is set, it receives the
 * first returned vote and the fragment's submitTime through onRemoved. Errors go to ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class VoteUploadResultListener implements ResultListener<Vote> {
    final VoteImageUploadCallback owner;

    VoteUploadResultListener(VoteImageUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<Vote> result) {
        // Expects at least one vote in the result, since get(0) reads the first.
        if (owner.fragment.voteListener != null) {
            owner.fragment.voteListener.onRemoved(result.get(0), owner.fragment.submitTime);
        }
    }

    @Override
    public final void onError(int page, ZhiXingResponseError error) {
        if (owner.fragment.voteListener != null) {
            TimedCallback<Vote> _voteListener = owner.fragment.voteListener;
        }
        ErrorHandler.getInstance().handleError(page, error);
    }
}
