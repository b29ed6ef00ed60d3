/*
 * A tap on the blacklist overlay's background layout closes the overlay through the fragment's
 * hide animations.
 */
package com.veltadex.zhixing.view.chat;

import android.view.View;

final class HideOnClickListener implements View.OnClickListener {
    final PrivateMessagesTabFragment fragment;

    HideOnClickListener(PrivateMessagesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.hideBlacklist();
    }
}
