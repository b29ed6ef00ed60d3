/*
 * Forwards a page of forum private messages to the caller through the base class. It then advances
 * PrivateMessageManager's forum offset by 20, so the next load without clear continues from there.
 */
package com.veltadex.zhixing.core.message;

import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class ForumMessageListener extends BaseNetworkListener<ForumPrivateMessage> {

	private final PrivateMessageManager outer;

	ForumMessageListener(PrivateMessageManager outer,ResultListener<ForumPrivateMessage> resultListener) {
		super(resultListener);
		this.outer=outer;
	}
	@Override
	public void onResult(List<ForumPrivateMessage> result) {
		super.onResult(result);
		outer.forumOffset += 20;
	}
}
