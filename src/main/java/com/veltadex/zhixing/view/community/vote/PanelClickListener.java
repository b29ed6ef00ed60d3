/*
 * Forwards a click on a vote card's menu panel to the adapter's VoteActionListener with the card,
 * holder and row from bind time. It does nothing while the adapter has no listener.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.VoteCard;

import java.util.Date;

final class PanelClickListener implements View.OnClickListener {
    final VoteCardAdapter owner;
    final Date date;
    final VoteCard card;
    final VoteViewHolder holder;
    final int position;

    PanelClickListener(VoteCardAdapter voteCardAdapter, Date date, VoteCard voteCard, VoteViewHolder voteViewHolder, int position) {
        owner = voteCardAdapter;
        this.date = date;
        card = voteCard;
        holder = voteViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) {
            // An unparsed creation date (null) marks a card still publishing, so the click is
            // ignored.
            if (date == null) return;
            owner.listener.onVoteCardClick(view, card, holder, position);
        }
    }
}
