/*
 * When a castVote result arrives, records the chosen option index under the vote id in the
 * repository's selectedOptions, where consumeSelectedOption reads it once. The postId field holds
 * the vote id that castVote passes in.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;

import java.util.List;

final class VoteOptionListener extends BaseNetworkListener<BaseZhixingResponse> {

    final CommunityRepository owner;
    final int postId;
    final int optionIndex;

    VoteOptionListener(CommunityRepository owner, ResultListener<BaseZhixingResponse> listener,
                       int postId, int optionIndex) {
        super(listener);
        this.owner = owner;
        this.postId = postId;
        this.optionIndex = optionIndex;
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> baseZhixingResponses) {
        super.onResult(baseZhixingResponses);
        owner.selectedOptions.put(postId, optionIndex);
    }
}
