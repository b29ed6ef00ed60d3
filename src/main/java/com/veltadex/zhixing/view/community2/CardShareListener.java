/*
 * Handles a result from the options dialog that the report button in ReplyActionHandler opens for
 * the current post. On success it removes that post's card from the card list, caches the post in
 * the repository and navigates up. Errors are ignored.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class CardShareListener implements ResultListener {
    final ReplyActionHandler handler;

    CardShareListener(ReplyActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResult(List results) {
        // cardAdapter is set only through setCardAdapter, so it is null when the fragment was
        // opened without one, and then the card step is skipped.
        if (handler.fragment.cardAdapter != null) {
            handler.fragment.cardAdapter.removeCard(new CommunityCard(handler.fragment.post));
        }
        CommunityRepository.getInstance().cachePost(handler.fragment.post);
        handler.fragment.activity.onSupportNavigateUp();
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        // ignore
    }
}
