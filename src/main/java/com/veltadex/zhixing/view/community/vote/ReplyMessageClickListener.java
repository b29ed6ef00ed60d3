/*
 * Forwards a tap on a reply's reply icon to the handler registered under "CommunityPost". The
 * message carries the reply's id and its author's nickname; what happens next is up to that
 * handler.
 */
package com.veltadex.zhixing.view.community.vote;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.util.HandlerRegistry;

final class ReplyMessageClickListener implements View.OnClickListener
            {
                final VoteDetailAdapter adapter;
                final CommunityVoteReply reply;

                ReplyMessageClickListener(VoteDetailAdapter voteCardAdapter, CommunityVoteReply reply) {
                    this.adapter = voteCardAdapter;
                    this.reply = reply;
                }

                @Override
                public final void onClick(View view) {
                    // Message layout: what is 4321, obj holds the reply id, and the nickname
                    // travels in the data bundle under "data". The receiving handler must read the
                    // values in this form.
                    Message msg = new Message();
                    msg.what = 4321;
                    msg.obj = reply.getId();
                    Bundle data = new Bundle();
                    data.putString("data", reply.getUser_tribe().getNickname());
                    msg.setData(data);
                    HandlerRegistry.getInstance().sendMessage("CommunityPost", msg);
                }
            }
