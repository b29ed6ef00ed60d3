/*
 * Puts the answer to a forum request into the list. stopLoading runs first on both result and
 * error, so later requests are not blocked. A refresh replaces the adapter's messages and a
 * load-more appends the page.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.List;

final class ForumMessagesLoadListener implements ResultListener<ForumPrivateMessage> {
    final ForumMessagesFragment fragment;

    ForumMessagesLoadListener(ForumMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onResult(List<ForumPrivateMessage> list) {
        this.fragment.stopLoading();
        // The adapter receives its own copy of the result list.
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
