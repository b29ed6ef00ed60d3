/*
 * Passes a loaded blacklist page to the caller's listener through the base class. It then advances
 * PrivateMessageManager's blacklist offset by 20, so the next load fetches the following page.
 */
package com.veltadex.zhixing.core.message;

import com.veltadex.zhixing.model.bean.message.BlacklistUser;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class BlacklistListener extends BaseNetworkListener<BlacklistUser> {

	private final PrivateMessageManager outer;

	BlacklistListener(PrivateMessageManager outer,ResultListener<BlacklistUser> resultListener) {
		super(resultListener);
		this.outer=outer;
	}
	@Override
	public void onResult(List<BlacklistUser> result) {
		super.onResult(result);
		outer.blacklistOffset += 20;
	}
}
