/*
 * Ends the hide animation of the blacklist's list by setting the list GONE. The animation itself
 * leaves visibility unchanged. onOptionsItemSelected reads the list's visibility to choose between
 * opening and closing the overlay.
 */
package com.veltadex.zhixing.view.chat;

import android.view.View;
import android.view.animation.Animation;

final class HideListAnimationListener implements Animation.AnimationListener {
    final PrivateMessagesTabFragment fragment;

    HideListAnimationListener(PrivateMessagesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.fragment.blacklistView.setVisibility(View.GONE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
