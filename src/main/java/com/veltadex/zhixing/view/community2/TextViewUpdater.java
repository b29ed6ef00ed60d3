package com.veltadex.zhixing.view.community2;

import android.widget.TextView;

/**
 * Slides the owner's nickname hint away, as a Runnable that can be posted to run later.
 */
final class TextViewUpdater implements Runnable {

    @Override
    public final void run() {
        owner.hideNicknameView(textView);
    }

    final TextPostFragment owner;
    final TextView textView;
    TextViewUpdater(final TextPostFragment owner, final TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }
}
