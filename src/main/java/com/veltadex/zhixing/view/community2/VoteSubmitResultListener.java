/*
 * Receives the reply to a vote submission from CreateVoteFragment. When a voteListener is set, the
 * first returned vote and the fragment's submitTime are reported to it through onRemoved. Errors
 * are passed to ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class VoteSubmitResultListener implements ResultListener<Vote> {
    final CreateVoteFragment fragment;

    VoteSubmitResultListener(CreateVoteFragment createVoteFragment){
        this.fragment = createVoteFragment;
    }

    @Override
    public final void onResult(List<Vote> result) {
        // Expects at least one vote in the result, since get(0) reads the first.
        if (fragment.voteListener != null) {
            fragment.voteListener.onRemoved(result.get(0), fragment.submitTime);
        }

    }

    @Override
    public final void onError(int page, ZhiXingResponseError error) {
        if (fragment.voteListener != null) {
            TimedCallback<Vote> _voteListener = fragment.voteListener;
        }
        ErrorHandler.getInstance().handleError(page, error);
    }
}
