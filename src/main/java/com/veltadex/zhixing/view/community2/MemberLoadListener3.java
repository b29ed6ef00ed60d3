/*
 * Carries on a like that was waiting for membership. It keeps the card, row and position from the
 * original tap, then stores the first returned member on the fragment, sends the like and marks
 * the row as liked at once. Errors are ignored, so the like is simply dropped.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community.CardViewHolder;

import java.util.List;

final class MemberLoadListener3 implements ResultListener<CommunityMember> {

    final CardActionListener owner;
    final CommunityCard card;
    final CardViewHolder row;
    final int position;

    MemberLoadListener3(CardActionListener owner,
            CommunityCard card,
            CardViewHolder row,
            int position) {
        this.owner = owner;
        this.card = card;
        this.row = row;
        this.position = position;
    }

    @Override
    public void onResult(List<CommunityMember> data) {
        // Expects a non-empty list; from here on the fragment uses this member for later likes and
        // permission checks.
        owner.fragment.member = data.get(0);
        CommunityRepository.getInstance().likePost(card.post.getId(), owner.fragment.likeListener);
        owner.fragment.adapter.likeCard(row, card, position);
    }

    @Override
    public void onError(int stateCode, ZhiXingResponseError error) {
    }

}
