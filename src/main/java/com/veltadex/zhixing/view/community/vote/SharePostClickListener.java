/*
 * Handles the header's share entry. A logged-out user gets a toast and the login screen. A
 * logged-in user gets an options dialog for this vote, with the vote id passed as a string and the
 * kind "tribe_post". A SharePostResultListener linked back to this listener handles the dialog's
 * result.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.view.activity.MainActivity;

final class SharePostClickListener implements View.OnClickListener
        {
            final VoteDetailAdapter adapter;

            SharePostClickListener(VoteDetailAdapter voteCardAdapter) {
                adapter = voteCardAdapter;
            }

            @Override
            public final void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    // The toast uses activity and the login call casts context; both are the same
                    // object, because the adapter sets activity from context.
                    Toast.makeText(adapter.activity, R.string.tips_login_needed, 0).show();
                    ((MainActivity)adapter.context).showLoginFragment(null);
                } else {
                    DialogUtils.showStringOptionsDialogWithListener(adapter.context, String.valueOf(adapter.vote.getId()), "tribe_post", new SharePostResultListener(this));
                }
            }
        }
