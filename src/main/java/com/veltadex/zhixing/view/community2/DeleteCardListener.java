/*
 * Result of the report options dialog for one card: on success the card is taken out of the
 * adapter and its post is given to the repository's cache.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class DeleteCardListener implements ResultListener {

    final CardActionListener owner;
    final CommunityCard card;

    DeleteCardListener(CardActionListener owner, CommunityCard card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onResult(List data) {
        owner.fragment.adapter.removeCard(this.card);
        CommunityRepository.getInstance().cachePost(this.card.post);
    }

    /**
     * A failure leaves the card in the list and shows nothing.
     */
    @Override
    public void onError(int stateCode, ZhiXingResponseError error) {
    }

}
