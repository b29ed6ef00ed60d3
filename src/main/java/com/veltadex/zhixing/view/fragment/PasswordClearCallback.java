/*
 * Message callback that PasswordFragment registers for its clear-input message; any delivered
 * message empties the typed digits and hides their dots.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class PasswordClearCallback implements MessageCallback {
    final PasswordFragment fragment;

    PasswordClearCallback(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(Message msg) {
        fragment.resetInput();
    }
}
