/*
 * Re-taps the post page's add-text button: it polls every 200 ms on the root view until
 * memberChecked is set, then clicks the button only if it is present and the user is logged in.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.accounts.AccountManager;

final class LoginRetryClickTask implements Runnable {

    final CommunityPostFragment2 fragment;

    LoginRetryClickTask(CommunityPostFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.memberChecked) {
            fragment.rootView.postDelayed(this, 200);
        } else {
            if (fragment.addTextButton != null && AccountManager.getInstance().isLogin()) {
                fragment.addTextButton.performClick();
            }
        }
    }

}
