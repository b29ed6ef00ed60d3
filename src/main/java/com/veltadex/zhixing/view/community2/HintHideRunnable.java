/*
 * CreateVoteFragment.setupViews posts this with a 2000 ms delay to slide the nickname hint back
 * out through CreateVoteFragment.hideNickHint.
 */
package com.veltadex.zhixing.view.community2;

import android.widget.TextView;

final class HintHideRunnable implements Runnable {

    final CreateVoteFragment fragment;
    final TextView view;

    HintHideRunnable(CreateVoteFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        CreateVoteFragment.hideNickHint(fragment, view);
    }
}
