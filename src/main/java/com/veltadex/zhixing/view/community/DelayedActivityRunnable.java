/*
 * Hides the soft keyboard for the join controller's context after showNicknameDialog's delay; the
 * cast fails unless that context is an Activity.
 */
package com.veltadex.zhixing.view.community;

import android.app.Activity;

import com.veltadex.zhixing.util.KeyboardUtils;

final class DelayedActivityRunnable implements Runnable {

    DelayedActivityRunnable(CommunityJoinController controller) {
        this.controller = controller;
    }

    final CommunityJoinController controller;

    @Override
    public final void run() {
        KeyboardUtils.hideKeyboard((Activity) controller.context);
    }
}
