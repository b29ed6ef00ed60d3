/*
 * Handles a conversation page with one community member. The response's first element carries the
 * message list, which is filtered to valid content types and written back before the whole result
 * goes to the caller.
 */
package com.veltadex.zhixing.core.message;

import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessageWithUser;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.Logger;

import java.util.ArrayList;
import java.util.List;

final class CommunityMessageWithUserListener extends BaseNetworkListener<CommunityPrivateMessageWithUser> {

	private final PrivateMessageManager outer;

	CommunityMessageWithUserListener(PrivateMessageManager outer,
			ResultListener<CommunityPrivateMessageWithUser> resultListener) {
		super(resultListener);
		this.outer=outer;
	}
	@Override
	public void onResult(List<CommunityPrivateMessageWithUser> result) {
		if (resultListener != null) {
			List<CommunityPrivateMessage> list = new ArrayList<CommunityPrivateMessage>();
			// Only the first element's messages are filtered; any further elements pass through
			// unchanged.
			for (CommunityPrivateMessage message :result.get(0).getMessages()) {
				if (message.isContentTypeValid()) {
					list.add(message);
				}
			}
			result.get(0).setMessages(list);
			resultListener.onResult(result);
		} else if (result != null) {
			Logger.info(this, result.toString());
		}
		// Advances by one page of 20 after each response, whether or not a listener was set.
		outer.communityUserOffset += 20;
	}
}
