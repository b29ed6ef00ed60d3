/*
 * Adds post cards fetched during a refresh to ExerciseCardFragment's list and reports the request
 * as finished, whether it succeeded or failed.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostCardListener implements ResultListener<PostCard> {

    final ExerciseCardFragment fragment;

    PostCardListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds the post cards and counts one completed request while the fragment is attached.
     * onRequestFinished ends the refresh
     * once all requests are counted.
     */
    @Override
    public void onResult(List<PostCard> cards) {
        // A detached fragment is left untouched: no cards are added and nothing is counted.
        if (!fragment.isAdded()) {
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            fragment.cardAdapter.addCard(cards.get(i));
        }
        // The adapter reloads once, after all cards are added.
        fragment.cardAdapter.reload();
        fragment.completedRequests.incrementAndGet();
        fragment.onRequestFinished();
    }

    @Override
    public void onError(int errorType, ZhiXingResponseError error) {
        // The error is handled first; then, if attached, the failed request still counts as
        // completed so the refresh can end.
        ErrorHandler.getInstance().handleError(errorType, error);
        if (fragment.isAdded()) {
            fragment.completedRequests.incrementAndGet();
            fragment.onRequestFinished();
        }
    }

}
