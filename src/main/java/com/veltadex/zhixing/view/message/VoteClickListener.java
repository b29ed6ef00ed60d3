/*
 * Opens a shared vote from a chat bubble through two loads in turn: first the vote's community,
 * then the vote itself. Each load has its own listener, and the last one shows
 * CommunityVoteFragment.
 */
package com.veltadex.zhixing.view.message;

import android.view.View;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.view.community2.CommunityVoteFragment;

final class VoteClickListener implements View.OnClickListener {

	final Vote vote;

	final MessageChatAdapter adapter;

	VoteClickListener(MessageChatAdapter adapter, Vote vote) {
		this.adapter = adapter;
		this.vote = vote;
	}

	@Override
	public void onClick(View v) {
		// Shares the adapter's requesting flag with post taps, so only one load chain runs at a
		// time.
		if (!adapter.requesting) {
			// The fragment starts empty; the listeners fill in its community and vote before it is
			// shown.
			CommunityVoteFragment dialog = new CommunityVoteFragment();
			CommunityRepository.getInstance().loadCommunity(vote.getTribe_id(), new VoteCommunityListener(this, dialog));

			adapter.requesting = true;
		}
	}

}
