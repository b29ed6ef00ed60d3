package com.veltadex.zhixing.view.community;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Ends the like overlay started by likeCard, then re-binds the card at its bind-time position.
 */
final class CardLikeAnimationListener implements Animator.AnimatorListener {
    final CommunityPostAdapter adapter;
    final CardViewHolder holder;
    final int position;

    CardLikeAnimationListener(CommunityPostAdapter adapter,
        CardViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        
        holder.upvoteView.setVisibility(View.GONE);
        holder.headerRow.setVisibility(View.GONE);
        // The re-bind shows the updated liked state and count already set on the model.
        adapter.notifyItemChanged(position);
        
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
