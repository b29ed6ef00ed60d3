/*
 * Ends the hide animation of the overlay's background layout by setting the layout GONE. Until
 * then the layout keeps its visibility, so it stays on screen while it animates out.
 */
package com.veltadex.zhixing.view.chat;

import android.view.View;
import android.view.animation.Animation;

final class HideTabAnimationListener implements Animation.AnimationListener {
    final PrivateMessagesTabFragment fragment;

    HideTabAnimationListener(PrivateMessagesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.fragment.blacklistLayout.setVisibility(View.GONE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
