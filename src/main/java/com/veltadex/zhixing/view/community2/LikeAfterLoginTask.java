/*
 * Retries a like after login or the profile step. It reposts itself every 200 ms until
 * memberLoaded is true, then clicks the like view if found and the user is logged in.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;

import com.veltadex.zhixing.core.accounts.AccountManager;

final class LikeAfterLoginTask implements Runnable {

    final CommunityPostFragment fragment;

    LikeAfterLoginTask(CommunityPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.memberLoaded) {
            fragment.rootView.postDelayed(this, 200);
        } else {
            // If the view is missing or the user is still logged out, nothing is clicked and the
            // polling ends.
            View likeButton = fragment.findView(2131558552);
            if (likeButton != null && AccountManager.getInstance().isLogin()) {
                likeButton.performClick();
            }
        }
    }
}
