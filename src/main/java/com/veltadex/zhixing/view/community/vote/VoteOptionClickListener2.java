/*
 * Handles a tap on one vote option in the detail header. A logged-out user gets a toast and the
 * login screen. A logged-in user who had not voted when the header was bound causes message 1000,
 * with the option index in arg1, to be sent to the "CommunityPost" handler. Any other tap does
 * nothing.
 */
package com.veltadex.zhixing.view.community.vote;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.view.activity.MainActivity;

final class VoteOptionClickListener2 implements View.OnClickListener
        {
            final VoteDetailAdapter adapter;
            final int voted;
            final int optionIndex;

            VoteOptionClickListener2(VoteDetailAdapter voteCardAdapter, int voted, int optionIndex) {
                this.adapter = voteCardAdapter;
                this.voted = voted;
                this.optionIndex = optionIndex;
            }

           @Override
            public final void onClick(View view) {
                if (!AccountManager.getInstance().isLogin()) {
                    Toast.makeText(adapter.activity, R.string.tips_login_needed, 0).show();
                    ((MainActivity)adapter.activity).showLoginFragment(null);
                } else if (voted == -1) {
                    Message message = new Message();
                    message.what = 1000;
                    message.arg1 = optionIndex;
                    HandlerRegistry.getInstance().sendMessage("CommunityPost", message);
                }
            }
        }
