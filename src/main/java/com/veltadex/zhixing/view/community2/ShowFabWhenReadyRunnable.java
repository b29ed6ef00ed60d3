package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.accounts.AccountManager;

/**
 * Repeats every 200 ms until the membership is checked, then clicks the image button only if it exists and the
 * user is logged in.
 */
final class ShowFabWhenReadyRunnable implements Runnable {
    final CommunityPostFragment2 fragment;

    ShowFabWhenReadyRunnable(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }


    @Override
    public final void run() {
        if (!fragment.memberChecked) {
            fragment.rootView.postDelayed(this, 200);
        } else {
            if (fragment.addImageButton != null && AccountManager.getInstance().isLogin()) {
                fragment.addImageButton.performClick();
            }
        }
    }
}
