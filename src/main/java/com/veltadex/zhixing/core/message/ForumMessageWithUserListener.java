/*
 * Forwards a page of forum messages exchanged with one other user through the base class. It then
 * advances the manager's per-user forum offset by 20, ready for the next page of that
 * conversation.
 */
package com.veltadex.zhixing.core.message;

import com.veltadex.zhixing.model.bean.message.ForumPrivateMessageWithUser;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class ForumMessageWithUserListener extends BaseNetworkListener<ForumPrivateMessageWithUser> {

	private final PrivateMessageManager outer;

	ForumMessageWithUserListener(PrivateMessageManager outer, ResultListener<ForumPrivateMessageWithUser> resultListener) {
		super(resultListener);
		this.outer=outer;
	}
	@Override
	public void onResult(List<ForumPrivateMessageWithUser> result) {
		super.onResult(result);
		outer.forumUserOffset += 20;
	}
}
