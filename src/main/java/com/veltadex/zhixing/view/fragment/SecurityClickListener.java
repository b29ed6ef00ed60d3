/*
 * Shared click handler for the security screen's navigation rows. It opens a transaction from the
 * owning SecurityFragment and replaces the container with the reminder, feedback or server chooser
 * screen, chosen by the clicked view's id.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;

final class SecurityClickListener implements View.OnClickListener {
    final SecurityFragment fragment;

    SecurityClickListener(SecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentTransaction trans = fragment.newTransaction(true);
        switch (view.getId()) {
            case R.id.setting_zhixing:
                trans.replace(R.id.container, new ReminderFragment());
                break;
            case R.id.setting_feedback:
                trans.replace(R.id.container, new FeedbackFragment());
                break;
            case R.id.setting_server:
                trans.replace(R.id.container, new ServerChooserFragment());
                break;
        }
        // Commits on every click; an id outside the three cases commits a transaction with no
        // replace in it.
        trans.commit();
    }
}
