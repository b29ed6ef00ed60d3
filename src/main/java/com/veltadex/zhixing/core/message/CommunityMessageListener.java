/*
 * Filters a page of community private messages down to those with a valid content type before
 * handing them to the caller. It then moves the community offset on by one page.
 */
package com.veltadex.zhixing.core.message;

import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.Logger;

import java.util.ArrayList;
import java.util.List;

final class CommunityMessageListener extends BaseNetworkListener<CommunityPrivateMessage> {

	private final PrivateMessageManager outer;

	CommunityMessageListener(PrivateMessageManager outer,ResultListener<CommunityPrivateMessage> resultListener) {
		super(resultListener);
		this.outer=outer;
	}
	@Override
	public void onResult(List<CommunityPrivateMessage> result) {
		if (resultListener != null) {
			List<CommunityPrivateMessage> list = new ArrayList<CommunityPrivateMessage>();
			for (CommunityPrivateMessage message :result) {
				if (message.isContentTypeValid()) {
					list.add(message);
				}
			}
			resultListener.onResult(list);
		} else if (result != null) {
			Logger.info(this, result.toString());
		}
		// Advances by the page size of 20 even when messages were dropped, so the offset follows
		// the requested page, not the delivered count.
		outer.communityOffset += 20;
	}
}
