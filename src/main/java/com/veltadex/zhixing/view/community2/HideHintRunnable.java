/*
 * Hides the nickname hint view of its NicknameFocusListener2 with a 500 ms fade from full to zero
 * opacity. NicknameFocusListener2 posts it two seconds after it shows the hint.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class HideHintRunnable implements Runnable {
    final NicknameFocusListener2 parent;

    HideHintRunnable(final NicknameFocusListener2 _parent) {
        this.parent = _parent;
    }

    @Override
    public final void run() {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setFillAfter(false);
        parent.hintView.startAnimation(alphaAnimation);
        parent.hintView.setVisibility(View.GONE);
    }
}
