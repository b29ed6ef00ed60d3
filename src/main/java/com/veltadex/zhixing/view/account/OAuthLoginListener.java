/*
 * Finishes a login attempt started from the login fragment. On success it re-enables
 * ProfileHelper, then either navigates up once or, if the fragment was launched with an action,
 * pops the back stack through the login menu entry and hides the keyboard. Errors go to the shared
 * ErrorHandler. Both outcomes clear the fragment's busy flag, which allows another attempt.
 */
package com.veltadex.zhixing.view.account;

import android.support.v4.app.FragmentManager;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.core.profile.ProfileHelper;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.OAuthResult;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.KeyboardUtils;

import java.util.List;

final class OAuthLoginListener implements ResultListener<OAuthResult> {

    final LoginFragment fragment;

    @Override
    public final void onResult(final List<OAuthResult> list) {
        final ProfileHelper profileHelper = ProfileHelper.getInstance();
        profileHelper.setEnabled(true);
        if (!fragment.launchedWithAction) {
            fragment.activity.onSupportNavigateUp();
        } else {
            final FragmentManager fragmentMgr = fragment.activity.getSupportFragmentManager();
            final LoginMenuFragment loginMenuFragment = new LoginMenuFragment();
            final String name = loginMenuFragment.getClass().getSimpleName();
            // POP_BACK_STACK_INCLUSIVE also removes the entry named after LoginMenuFragment,
            // together with every entry above it.
            fragmentMgr.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            KeyboardUtils.hideKeyboard(fragment.activity);
        }
        fragment.busy = false;
    }

    @Override
    public final void onError(final int status, final ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(status, error);
        fragment.busy = false;
    }

    OAuthLoginListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }
}
