/*
 * Handles a full reload of the blacklist, the request that refreshBlacklist sends. A result
 * replaces the adapter's whole user list. A result or an error clears loadingBlacklist, so the
 * next blacklist request can start.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.message.BlacklistUser;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class BlacklistAppendListener implements ResultListener<BlacklistUser> {
    final PrivateMessagesTabFragment fragment;

    BlacklistAppendListener(PrivateMessagesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onResult(List<BlacklistUser> list) {
        // The adapter is null-checked, unlike the message adapters elsewhere.
        if (this.fragment.blacklistAdapter != null) {
            this.fragment.blacklistAdapter.setUsers(list);
        }
        this.fragment.loadingBlacklist = false;
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onError(int i, ZhiXingResponseError zhiXingResponseError) {
        // The flag is still cleared on failure; otherwise one failed request would block every
        // later blacklist load.
        ErrorHandler.getInstance().handleError(i, zhiXingResponseError);
        this.fragment.loadingBlacklist = false;
    }
}
