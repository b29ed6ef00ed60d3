/*
 * Opens a private-message screen with the vote's author when the header's loading view is tapped.
 * A logged-out user is sent to log in instead. The new fragment replaces the activity's container
 * and is added to the back stack, so pressing back returns to the vote detail.
 */
package com.veltadex.zhixing.view.community.vote;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;

final class OpenMemberFragmentClickListener implements View.OnClickListener {
           final VoteDetailAdapter adapter;

           OpenMemberFragmentClickListener(VoteDetailAdapter voteCardAdapter) {
               adapter = voteCardAdapter;
           }

           @Override
            public final void onClick(View v) {
                // A logged-out user gets a short toast and the login fragment. The cast requires
                // the adapter's activity to be a MainActivity.
                if (!AccountManager.getInstance().isLogin()) {
                    Toast.makeText(adapter.activity, R.string.tips_login_needed, 0).show();
                    ((MainActivity)adapter.activity).showLoginFragment(null);
                } else {
                    PrivateMessageFragment fragment = new PrivateMessageFragment();
                    fragment.setMember(adapter.vote.getTribe_member());
                    fragment.setFeed(adapter.vote);

                    FragmentTransaction ft = adapter.activity.getSupportFragmentManager().beginTransaction();
                    // Both the back-stack entry name and the fragment tag are the fragment class's
                    // simple name.
                    ft.addToBackStack(fragment.getClass().getSimpleName());
                    // This is set before replace because custom animations only apply to
                    // operations added after them. The four resources are enter, exit, pop-enter
                    // and pop-exit.
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_stationary, R.anim.slide_in_stationary, R.anim.slide_out_right);
                    ft.replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commit();
                }
            }
        }
