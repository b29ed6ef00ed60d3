/*
 * Last step of opening a vote: puts the loaded vote into the waiting fragment, swaps that fragment
 * into the chat screen and clears the adapter's requesting flag. It reaches the fragment and the
 * adapter through the community listener that created it.
 */
package com.veltadex.zhixing.view.message;

import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class VoteResultListener implements ResultListener<Vote> {

	final VoteCommunityListener communityListener;

	VoteResultListener(VoteCommunityListener communityListener) {
		this.communityListener = communityListener;
	}

	@Override
	public void onError(int code, ZhiXingResponseError error) {
		// An error ends the chain without showing anything and re-enables vote and post taps.
		communityListener.voteClick.adapter.requesting = false;
	}

	@Override
	public void onResult(List<Vote> result) {
		// Uses the first vote of the result, which must not be empty.
		communityListener.dialog.setVote(result.get(0));
		communityListener.voteClick.adapter.fragment.replaceContent(communityListener.dialog, true);
		communityListener.voteClick.adapter.requesting = false;
	}

}
