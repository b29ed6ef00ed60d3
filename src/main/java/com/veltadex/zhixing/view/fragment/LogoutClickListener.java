/*
 * Click handler for the security screen's logout row: it logs the account out through
 * AccountManager, then asks the owning fragment's activity to navigate up.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

import com.veltadex.zhixing.core.accounts.AccountManager;

final class LogoutClickListener implements View.OnClickListener {
    final SecurityFragment fragment;

    LogoutClickListener(SecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountManager.getInstance().logout();
        fragment.activity.onSupportNavigateUp();
    }
}
