/*
 * Re-taps the vote feed's floating button: it re-posts itself every 200 ms until memberChecked is
 * set, then clicks fab only if it exists and the user is logged in.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.accounts.AccountManager;

final class AutoClickFabTask implements Runnable {

    final FeedFragment fragment;

    AutoClickFabTask(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.memberChecked) {
            fragment.rootView.postDelayed(this, 200);
        } else {
            if (fragment.fab != null && AccountManager.getInstance().isLogin()) {
                fragment.fab.performClick();
            }
        }
    }

}
