/*
 * Passes a post card tap on to the adapter's itemListener, using the card, holder and position
 * stored when the listener was created.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.CommunityCard;

import java.util.Date;

final class ThirdCardClickListener implements View.OnClickListener {

    ThirdCardClickListener(CommunityPostAdapter adapter, Date date, CommunityCard card, CardViewHolder holder, int position) {
        this.adapter = adapter;
        this.date = date;
        this.card = card;
        this.holder = holder;
        this.position = position;
    }

    final CommunityPostAdapter adapter;
    final Date date;
    final CommunityCard card;
    final CardViewHolder holder;
    final int position;


    @Override
    public final void onClick(View v) {
        // The listener is called only when itemListener is set and the stored date is non-null;
        // the date is used for nothing else.
        if (adapter.itemListener != null && date != null) {
            adapter.itemListener.onCardClick(v, card, holder, position);
        }
    }
}
