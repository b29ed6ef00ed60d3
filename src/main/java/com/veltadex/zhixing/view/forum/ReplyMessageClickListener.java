/*
 * On click, sends a message to the handler registered as "ReplyHandler". The message carries the
 * reply id as obj, the reply author's nickname under "data", and a fixed what code that the
 * receiving handler must match.
 */
package com.veltadex.zhixing.view.forum;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.util.HandlerRegistry;

final class ReplyMessageClickListener implements View.OnClickListener {

	final Reply reply;
	final PostDetailAdapter owner;

	ReplyMessageClickListener(PostDetailAdapter owner, Reply reply) {
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public final void onClick(View v) {
		Message msg = new Message();
		msg.what = 7887;
		msg.obj = reply.getId();
		Bundle bundle = new Bundle();
		bundle.putString("data", reply.getUser_author().getNickname());
		msg.setData(bundle);
		HandlerRegistry.getInstance().sendMessage("ReplyHandler", msg);
	}

}
