/*
 * Completes a signup request from RegisterFragment. Both outcomes first clear the fragment's
 * submitting flag, and errors then go to the shared ErrorHandler. On success, returnToRoot chooses
 * between popping the back stack through the login menu entry (then hiding the keyboard) and
 * navigating up twice.
 */
package com.veltadex.zhixing.view.account;

import android.support.v4.app.FragmentManager;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.OAuthResult;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.KeyboardUtils;

import java.util.List;

final class SignupResultListener implements ResultListener<OAuthResult> {

    final RegisterFragment owner;

    @Override
    public final void onResult(final List<OAuthResult> list) {
        RegisterFragment.clearSubmitting(owner, false);
        if (owner.returnToRoot) {
            final FragmentManager fragmentMgr = owner.activity.getSupportFragmentManager();
            final LoginMenuFragment loginMenuFragment = new LoginMenuFragment();
            final String name = loginMenuFragment.getClass().getSimpleName();
            fragmentMgr.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            KeyboardUtils.hideKeyboard(owner.activity);
        } else {
            // Two navigate-up calls step back two levels instead of one.
            owner.activity.onSupportNavigateUp();
            owner.activity.onSupportNavigateUp();
        }
    }

    @Override
    public final void onError(final int status, final ZhiXingResponseError error) {
        RegisterFragment.clearSubmitting(owner, false);
        ErrorHandler.getInstance().handleError(status, error);
    }

    SignupResultListener(final RegisterFragment owner) {
        this.owner = owner;
    }
}
