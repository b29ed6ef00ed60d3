/*
 * Receives post cards from a network request for the home feed. On success it adds each card to
 * the adapter and reloads it. On either success or error it calls finishRefresh, so the fragment's
 * refresh ends whatever the outcome.
 */
package com.veltadex.zhixing.view.homepage;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostCardResultListener implements ResultListener<PostCard> {
    final HomeFeedFragment fragment;

    PostCardResultListener(HomeFeedFragment homeFeedFragment) {
        fragment = homeFeedFragment;
    }

    @Override
    public final void onResult(List<PostCard> cards) {
        // A result can arrive after the fragment is detached; the cards are then dropped, but
        // finishRefresh still runs.
        if (fragment.isAdded()) {
            // Cards are added one at a time in list order; an empty list adds nothing, but reload
            // still runs.
            for (int i = 0; i < cards.size(); i++) {
                fragment.adapter.addCard((Card) cards.get(i));
            }
            fragment.adapter.reload();
        }
        fragment.finishRefresh();
    }

    @Override
    public final void onError(int requestCode, ZhiXingResponseError error) {
        // The request code and error go to the shared ErrorHandler before the refresh is finished.
        ErrorHandler.getInstance().handleError(requestCode, error);
        fragment.finishRefresh();
    }
}
