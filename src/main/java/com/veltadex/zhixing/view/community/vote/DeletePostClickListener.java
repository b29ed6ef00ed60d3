/*
 * Deletes the shown vote when the header's delete entry is tapped, then leaves the detail screen
 * and shows a short toast.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.view.activity.MainActivity;

final class DeletePostClickListener implements View.OnClickListener {
            final VoteDetailAdapter adapter;

            DeletePostClickListener(VoteDetailAdapter voteCardAdapter) {
                this.adapter = voteCardAdapter;
            }

            @Override
            public final void onClick(View v) {
                // The delete gets a null callback, so navigating up and the toast happen at once,
                // without waiting for any result. The cast below requires the adapter's context to
                // be a MainActivity.
                CommunityRepository.getInstance().deleteVote(adapter.vote.getId(), null);
                ((MainActivity)adapter.context).onSupportNavigateUp();
                Toast.makeText(adapter.context, R.string.tips_vote_delete, 0).show();
            }
        }
