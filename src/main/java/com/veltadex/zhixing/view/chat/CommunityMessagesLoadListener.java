/*
 * Puts the answer to a community request into the list. It first stops the spinner and clears the
 * base loading flag, so another swipe or load-more can start. A refresh result then replaces the
 * adapter's messages and a load-more result appends them. Errors only stop the loading state.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.List;

final class CommunityMessagesLoadListener implements ResultListener<CommunityPrivateMessage> {
    final CommunityMessagesFragment fragment;

    CommunityMessagesLoadListener(CommunityMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onResult(List<CommunityPrivateMessage> list) {
        this.fragment.stopLoading();
        // The result is copied into a new list before being handed to the adapter, so the adapter
        // and the caller do not share one list object.
        ArrayList arrayList = new ArrayList(list);
        if (this.fragment.refreshing) {
            this.fragment.adapter.setMessages(arrayList);
        } else {
            this.fragment.adapter.addMessages(arrayList);
        }
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onError(int i, ZhiXingResponseError zhiXingResponseError) {
        this.fragment.stopLoading();
    }
}
