/*
 * Retries a reply send after login or the profile step. It reposts itself every 200 ms until
 * memberLoaded is true, then presses the send button if it exists and the user is logged in, so
 * onClick runs all its checks again.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.accounts.AccountManager;

final class SendAfterLoginTask implements Runnable {

    final CommunityPostFragment fragment;

    SendAfterLoginTask(CommunityPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.memberLoaded) {
            fragment.rootView.postDelayed(this, 200);
        } else {
            if (fragment.sendButton != null && AccountManager.getInstance().isLogin()) {
                fragment.sendButton.performClick();
            }
        }
    }
}
