/*
 * Completes the post options dialog opened by CardActionHandler. On a result the card is removed
 * from the feed adapter and its vote is passed to CommunityRepository.cacheVote; on an error the
 * card stays.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.VoteCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class SharePostListener implements ResultListener {
	final CardActionHandler outer;
	final VoteCard card;

	SharePostListener(CardActionHandler outer, VoteCard card) {
		this.outer = outer;
		this.card = card;
	}

	@Override
	public final void onError(int errorType, ZhiXingResponseError error) {
	}

	@Override
	public final void onResult(List results) {
		outer.owner.adapter.removeVote(card);
		CommunityRepository.getInstance().cacheVote(card.vote);
	}
}
