/*
 * Receives the user data returned after a third-party authorization and turns it into a token
 * login. On status 200 with a non-null map, it fills the fragment's expiry, uid and access-token
 * fields from the map and passes them, with the owner's login result listener, to
 * AccountManager.loginWithToken. Any other reply only clears the owner's busy flag.
 */
package com.veltadex.zhixing.view.account;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.Map;

final class AuthDataListener implements UMDataListener {

    @Override
    public final void onStart() {}

    @Override
    public final void onComplete(final int status, final Map<String, Object> info) {
        // Each fragment field is read from the map only while it is still null, so values already
        // set on the fragment take precedence.
        if (status == 200 && info != null) {
            if (fragment.expiresIn == null) fragment.expiresIn = (String)info.get("expire_in");
            if (fragment.userId == null) fragment.userId = (String)info.get("uid");
            if (fragment.accessToken == null) fragment.accessToken = (String)info.get("access_token");
            final AccountManager accountMgr = AccountManager.getInstance();
            accountMgr.loginWithToken(fragment.platformName, fragment.accessToken, null, fragment.userId, Integer.parseInt(fragment.expiresIn), fragment.owner.loginResultListener);
        } else {
            fragment.owner.busy = false;
        }
    }

    final ThirdPartyAuthListener fragment;

    AuthDataListener(final ThirdPartyAuthListener fragment) {
        this.fragment = fragment;
    }
}
