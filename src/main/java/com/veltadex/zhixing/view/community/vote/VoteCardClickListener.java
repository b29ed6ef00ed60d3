/*
 * Forwards a tap on a vote card to the VoteCardAdapter's action listener. It passes the card, its
 * holder and the adapter position captured when this listener was made. The tap is dropped when
 * the adapter has no listener or when the captured date is null.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.VoteCard;

import java.util.Date;

final class VoteCardClickListener implements View.OnClickListener
        {
            final VoteCardAdapter owner;
            final Date date;
            final VoteCard card;
            final VoteViewHolder holder;
            final int position;

            VoteCardClickListener(VoteCardAdapter parent, Date date, VoteCard card, VoteViewHolder holder, int position) {
                this.owner = parent;
                this.date = date;
                this.card = card;
                this.holder = holder;
                this.position = position;
            }

            @Override
            public final void onClick(View v) {
                // The adapter's listener is read on each tap, so a listener set after binding is
                // still used.
                if (owner.listener != null && date != null) {
                    owner.listener.onVoteCardClick(v, card, holder, position);
                }
            }
        }
