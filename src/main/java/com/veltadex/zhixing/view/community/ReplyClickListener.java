/*
 * Sends a tap on a reply's reply-to button to the handler registered as "CommunityPost", carrying
 * the reply's id and its author's nickname.
 */
package com.veltadex.zhixing.view.community;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.util.HandlerRegistry;

final class ReplyClickListener implements View.OnClickListener {
    final PostDetailAdapter adapter;
    final CommunityReply reply;

    ReplyClickListener(PostDetailAdapter adapter, CommunityReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public final void onClick(View v) {
        //notify the "CommunityPost" handler to handle the reply action
        Message msg = Message.obtain();
        // The handler gets message code 4321, the reply id in obj and the nickname under the
        // Bundle key "data"; the receiving side must read these same slots.
        msg.what = 4321;
        msg.obj = reply.getId();
        Bundle data = new Bundle();
        data.putString("data", reply.getUser_tribe().getNickname());
        msg.setData(data);
        HandlerRegistry.sendMessage("CommunityPost", msg);
    }
}
