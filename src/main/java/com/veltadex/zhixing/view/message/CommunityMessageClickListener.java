/*
 * Opens a private chat with the other community member of a conversation when its row in the
 * message list is tapped, replacing the list fragment's content with a new PrivateMessageFragment.
 */
package com.veltadex.zhixing.view.message;

import android.view.View;

import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;

final class CommunityMessageClickListener implements View.OnClickListener {

	final CommunityPrivateMessage message;

	final MessageListAdapter adapter;

	CommunityMessageClickListener(MessageListAdapter adapter, CommunityPrivateMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		PrivateMessageFragment dialog = new PrivateMessageFragment();
		// The peer member, not the owner, becomes the chat target.
		dialog.setMember(message.getMid_another());
		adapter.fragment.replaceContent(dialog, true);
	}

}
