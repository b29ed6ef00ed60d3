/*
 * First step of opening a vote: stores the loaded community on the vote fragment, then requests
 * the full vote by id and hands off to VoteResultListener. The requesting flag stays set across
 * this hand-off. It is cleared only on an error here or at the end of the second load.
 */
package com.veltadex.zhixing.view.message;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community2.CommunityVoteFragment;

import java.util.List;

final class VoteCommunityListener implements ResultListener<Community> {

	final CommunityVoteFragment dialog;
	final VoteClickListener voteClick;

	VoteCommunityListener(VoteClickListener voteClick, CommunityVoteFragment dialog) {
		this.voteClick = voteClick;
		this.dialog = dialog;
	}

	@Override
	public void onError(int code, ZhiXingResponseError error) {
		voteClick.adapter.requesting = false;
	}

	@Override
	public void onResult(List<Community> result) {
		// Uses only the first community, so the result must not be empty.
		dialog.setCommunity(result.get(0));
		// The vote from the message bubble is not shown directly; a fresh copy is fetched by its
		// id.
		CommunityRepository.getInstance().loadElection(voteClick.vote.getId(), new VoteResultListener(this));
	}

}
