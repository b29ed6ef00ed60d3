/*
 * Forwards clicks on a card's share icon to the adapter's CardClickCallback, with the card, holder
 * and position fixed at bind time; the callback tells the clicked area apart by the view it
 * receives.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.CommunityCard;

import java.util.Date;

final class CardMenuClickListener implements View.OnClickListener {
    final CommunityPostAdapter adapter;
    final Date date;
    final CommunityCard card;
    final CardViewHolder holder;
    final int position;
 
    CardMenuClickListener(CommunityPostAdapter adapter, Date date,
        CommunityCard card, CardViewHolder holder, int position) {
        this.adapter = adapter;
        this.date = date;
        this.card = card;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        
        // Ignored while no callback is set or the date is null.
        if (adapter.itemListener != null && date != null) {

            adapter.itemListener.onCardClick(v, card, holder, position);

        }
       
    }
    
}
