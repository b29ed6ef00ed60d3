/*
 * Hides the like popup and its overlay when the animation started by PostDetailAdapter.like ends,
 * so both are visible only while it runs. Start, cancel and repeat events are ignored.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class LikeAnimationListener implements Animator.AnimatorListener {
    final PostDetailAdapter adapter;
    final DetailViewHolder holder;

    LikeAnimationListener(PostDetailAdapter adapter, DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public final void onAnimationStart(Animator animation) {

    }


    @Override
    public final void onAnimationEnd(Animator animation) {
        holder.commentUpView.setVisibility(View.GONE);
        holder.likeOverlay.setVisibility(View.GONE);
    }


    @Override
    public final void onAnimationCancel(Animator animation) {

    }


    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
