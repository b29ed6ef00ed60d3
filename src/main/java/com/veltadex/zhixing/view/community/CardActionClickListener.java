/*
 * Forwards clicks on a card's like area to the adapter's CardClickCallback. It passes the card,
 * the holder and the adapter position captured when the row was bound.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.CommunityCard;

import java.util.Date;

final class CardActionClickListener implements View.OnClickListener {
    final CommunityPostAdapter adapter;
    final Date date;
    final CommunityCard card;
    final CardViewHolder holder;
    final int position;
    
    CardActionClickListener(CommunityPostAdapter adapter, Date date,
        CommunityCard card, CardViewHolder holder, int position) {

        this.adapter = adapter;
        this.date = date;
        this.card = card;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        
        // Dropped when no callback is registered or when the post's creation date was null at bind
        // time.
        if (adapter.itemListener != null && date != null) {

            adapter.itemListener.onCardClick(v, card, holder, position);

        }
    }

}
