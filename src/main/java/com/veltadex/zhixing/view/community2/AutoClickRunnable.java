/*
 * Polls every 200 ms until the vote fragment reports that its community data has loaded. Then it
 * clicks the send button once, but only if the button exists and the user is logged in.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.accounts.AccountManager;

final class AutoClickRunnable implements Runnable {

    final CommunityVoteFragment fragment;

    AutoClickRunnable(CommunityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.communityLoaded) {
            // The runnable reposts itself on the root view, so polling continues until
            // communityLoaded turns true.
            fragment.rootView.postDelayed(this, 200);
        } else {
            if (fragment.sendButton != null && AccountManager.getInstance().isLogin()) {
                fragment.sendButton.performClick();
            }
        }
    }
}
