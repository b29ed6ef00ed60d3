package com.veltadex.zhixing.view.community2;

import android.widget.TextView;

/**
 * Refreshes the owner's counter for the given text view, as a Runnable that can be posted to run
 * later.
 */
final class TextViewUpdater implements Runnable {

    @Override
    public final void run() {
        TextPostFragment.updateCounter(owner, textView);
    }

    final TextPostFragment owner;
    final TextView textView;
    TextViewUpdater(final TextPostFragment owner, final TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }
}
