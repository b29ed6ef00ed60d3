/*
 * Forwards a click on a vote card's arrow image to the adapter's VoteActionListener. The clicked
 * view is passed along so the receiver can tell this control apart from the other card controls.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.VoteCard;

import java.util.Date;

final class ArrowClickListener implements View.OnClickListener {
    final VoteCardAdapter owner;
    final Date date;
    final VoteCard card;
    final VoteViewHolder holder;
    final int position;

    ArrowClickListener(VoteCardAdapter voteCardAdapter, Date date, VoteCard voteCard, VoteViewHolder voteViewHolder, int position) {
        owner = voteCardAdapter;
        this.date = date;
        card = voteCard;
        holder = voteViewHolder;
        this.position = position;
    }

    @Override

    public final void onClick(View view) {
        if (owner.listener != null) {
            // A null date marks a card whose creation time did not parse, shown as 正在发布; its
            // clicks are dropped.
            if (date == null) return;
            owner.listener.onVoteCardClick(view, card, holder, position);
        }
    }
}
