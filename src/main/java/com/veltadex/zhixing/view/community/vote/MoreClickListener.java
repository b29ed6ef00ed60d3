/*
 * Forwards a click on a vote card's more view to the adapter's VoteActionListener.
 * VoteOptionClickListener also triggers it, by calling performClick on an already-voted option.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.VoteCard;

import java.util.Date;

final class MoreClickListener implements View.OnClickListener {
    final VoteCardAdapter owner;
    final Date date;
    final VoteCard card;
    final VoteViewHolder holder;
    final int position;

    MoreClickListener(VoteCardAdapter voteCardAdapter, Date date, VoteCard voteCard, VoteViewHolder voteViewHolder, int position) {
        owner = voteCardAdapter;
        this.date = date;
        card = voteCard;
        holder = voteViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) {
            // A null date means the creation time did not parse and the card shows 正在发布; clicks
            // are dropped then.
            if (date == null) return;
            owner.listener.onVoteCardClick(view, card, holder, position);
        }
    }
}
