/*
 * Routes clicks on the signup screen: submit runs submitSignup, send-code runs requestVerifyCode,
 * and the back-to-login view navigates up; other views are ignored.
 */
package com.veltadex.zhixing.view.account;

import android.view.View;

import com.veltadex.zhixing.R;

final class SignupClickListener implements View.OnClickListener {

    final RegisterFragment owner;

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.action_btn:
            RegisterFragment.submitSignup(owner);
            break;
        case R.id.reg_send_verify_code:
            RegisterFragment.requestVerifyCode(owner);
            break;
        case R.id.reg_to_login:
            owner.activity.onSupportNavigateUp();
            break;
        default:
            break;
        }
    }

    SignupClickListener(final RegisterFragment owner) {
        this.owner = owner;
    }
}
