/*
 * Finishes a vote that was waiting on a member choice. The first returned member becomes the
 * feed's member, and the saved vote, option index and adapter position are submitted. Errors drop
 * the vote without any message.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class VoteMemberListener implements
		ResultListener<CommunityMember> {
	final CardActionHandler outer;
	final Vote vote;
	/**
	 * Option index and card position are captured at click time and passed to submitVote as they
	 * were.
	 */
	final int index;
	final int adapterPosition;

	VoteMemberListener(CardActionHandler outer, Vote vote, int index,
			int adapterPosition) {
		this.outer = outer;
		this.vote = vote;
		this.index = index;
		this.adapterPosition = adapterPosition;
	}

	@Override
	public final void onResult(List<CommunityMember> members) {
		outer.owner.member = members.get(0);
		outer.owner.submitVote(vote, index,
				adapterPosition);
	}

	@Override
	public final void onError(int errorType, ZhiXingResponseError error) {
	}
}
