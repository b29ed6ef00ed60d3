/*
 * Opens the action dialog for a tapped reply and tells it whether deletion is allowed. Deletion is
 * allowed for the vote's author, for members with delete permission, and for the author of the
 * reply.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.util.DialogUtils;

final class ReportReplyClickListener implements View.OnClickListener
        {
            final VoteDetailAdapter adapter;
            final CommunityVoteReply reply;

            ReportReplyClickListener(VoteDetailAdapter voteCardAdapter, CommunityVoteReply voteReply) {
                this.adapter = voteCardAdapter;
                this.reply = voteReply;
            }

            @Override
            public final void onClick(View v) {
                // If the viewer is not the vote's author, deletion depends on delete permission or
                // on owning the reply; otherwise it is allowed outright.
                if(!adapter.vote.getTribe_member().getUkey().equals(AccountManager.getInstance().getUser().getUkey()))
                {
                    if(CommunityRepository.getInstance().permissionFor(adapter.member).deletePost || (reply.getUser_tribe().getUkey().equals(AccountManager.getInstance().getUser().getUkey())))
                        adapter.canDelete = true;
                } else {
                    adapter.canDelete = true;
                }

                // The dialog receives the reply id, the reply author's nickname, the context and
                // the delete decision.
                DialogUtils.showActionDialog(reply.getId(), reply.getUser_tribe().getNickname(), adapter.context, adapter.canDelete);
                // canDelete lives on the adapter and is shared by every reply row. It is reset
                // here so the next tap, on any reply, starts from false.
                adapter.canDelete = false;
            }
        }
