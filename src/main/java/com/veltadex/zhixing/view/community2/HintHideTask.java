/*
 * Fades the nickname hint out over 500 ms and sets it GONE. NicknameFocusListener posts this task
 * 3000 ms after showing the hint.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class HintHideTask implements Runnable {
    final NicknameFocusListener focusListener;

    HintHideTask(NicknameFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public final void run() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(false);
        focusListener.hintView.startAnimation(fadeOut);
        focusListener.hintView.setVisibility(View.GONE);
    }
}
