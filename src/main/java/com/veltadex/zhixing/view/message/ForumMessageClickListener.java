/*
 * Opens a private chat with the other forum user of a conversation when its row in the message
 * list is tapped, replacing the list fragment's content with a new PrivateMessageFragment.
 */
package com.veltadex.zhixing.view.message;

import android.view.View;

import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;

final class ForumMessageClickListener implements View.OnClickListener {

	final ForumPrivateMessage message;

	final MessageListAdapter adapter;

	ForumMessageClickListener(MessageListAdapter adapter, ForumPrivateMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		PrivateMessageFragment dialog = new PrivateMessageFragment();
		// Forum chats are set by user, while community chats are set by member.
		dialog.setUser(message.getUser_another());
		adapter.fragment.replaceContent(dialog, true);
	}

}
