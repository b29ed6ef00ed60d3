/*
 * Handles a further page of the blacklist, requested when the blacklist is scrolled to its end.
 * The page is appended to the adapter's current users. The result and error paths both clear
 * loadingBlacklist, the flag that the scroll listener and refreshBlacklist check before sending a
 * request.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.message.BlacklistUser;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class BlacklistReplaceListener implements ResultListener<BlacklistUser> {
    final PrivateMessagesTabFragment fragment;

    BlacklistReplaceListener(PrivateMessagesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onResult(List<BlacklistUser> list) {
        if (this.fragment.blacklistAdapter != null) {
            this.fragment.blacklistAdapter.appendUsers(list);
        }
        this.fragment.loadingBlacklist = false;
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onError(int i, ZhiXingResponseError zhiXingResponseError) {
        // After the error is reported, the flag is cleared so scrolling to the end can request
        // this page again.
        ErrorHandler.getInstance().handleError(i, zhiXingResponseError);
        this.fragment.loadingBlacklist = false;
    }
}
