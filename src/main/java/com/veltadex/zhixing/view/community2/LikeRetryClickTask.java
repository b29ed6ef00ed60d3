/*
 * Re-taps the like area after login or profile setup: it polls every 200 ms until memberChecked is
 * set, then clicks the view only if it is found and the user is logged in.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;

final class LikeRetryClickTask implements Runnable {

    final CommunityPostFragment2 fragment;

    LikeRetryClickTask(CommunityPostFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.memberChecked) {
            fragment.rootView.postDelayed(this, 200);
        } else {
            View backGround = fragment.findView(R.id.area_post_card_second_like);
            if (backGround != null && AccountManager.getInstance().isLogin()) {
                backGround.performClick();
            }
        }
    }

}
