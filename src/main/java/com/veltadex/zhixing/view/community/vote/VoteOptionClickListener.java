/*
 * Handles a tap on one option row of a vote card, and ignores the tap while the card's creation
 * date is unparsed. If the card showed no vote at bind time and a VoteActionListener is set, the
 * option index and card row go to onVoteOptionClick. Otherwise the tap is replayed as a click on
 * the card's more view.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.VoteCard;

import java.util.Date;

final class VoteOptionClickListener implements View.OnClickListener {
    Date date;
    VoteCard card;
    int optionIndex;
    int position;
    int voteResult;
    final VoteCardAdapter owner;
    final VoteViewHolder holder;

    VoteOptionClickListener(VoteCardAdapter adapter, Date date, int voteR, VoteCard voteCard, int optIndex, int pos, VoteViewHolder voteViewHolder) {
        owner = adapter;
        this.date = date;
        voteResult = voteR;
        card = voteCard;
        optionIndex = optIndex;
        position = pos;
        holder = voteViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (date == null) return;
        if (voteResult == -1 && owner.listener != null) {
            //未投票
            owner.listener.onVoteOptionClick(card.vote, optionIndex, position);
        } else {
            //已投票
            holder.moreView.performClick();
        }
    }
}
