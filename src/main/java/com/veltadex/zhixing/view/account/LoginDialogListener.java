/*
 * Handles the buttons of a login help dialog. One replaces the login fragment with the
 * password-reset screen, one opens an in-app browser on the password-recovery page, and one only
 * closes the dialog. Each of these three buttons dismisses the dialog.
 */
package com.veltadex.zhixing.view.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.view.activity.BrowserActivity;

final class LoginDialogListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.login_wrong:
            fragment.replaceContent(new ResetPasswordFragment(), true);
            dialog.dismiss();
            break;
        case R.id.reset_password:
            final Intent browser = new Intent(fragment.activity, BrowserActivity.class);
            // The debug flag chooses between the staging page and the live page, and destroy_url
            // is given the API base URL.
            if (ApiUrls.DEBUG_MODE) {
                browser.putExtra("url", "https://staging.service.example:15000/auth/forget_password/?only_email=true");
            } else {
                browser.putExtra("url", "https://service.example/auth/forget_password/?only_email=true");
            }
            browser.putExtra("destroy_url", ApiUrls.getBaseUrl());
            fragment.startActivity(browser);
            dialog.dismiss();
            break;
        case R.id.back_login:
            dialog.dismiss();
            break;
        default:
            break;
        }
    }

    final LoginFragment fragment;
    final Dialog dialog;
    LoginDialogListener(final LoginFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
