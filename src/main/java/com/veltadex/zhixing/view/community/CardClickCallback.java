/*
 * Callback a post-card adapter calls when a card is tapped, with the card's row position.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.CommunityCard;

public interface CardClickCallback {
    public void onCardClick(View view, CommunityCard card, CardViewHolder holder, int position);
}
