/*
 * Adds user cards fetched by requestMissingCards to the list and counts the request as complete on
 * success or failure, so onRequestFinished can compare completions against requestCount.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.homepage.UserCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class UserCardListener implements ResultListener<UserCard> {

    final ExerciseCardFragment fragment;

    UserCardListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<UserCard> cards) {
        // Detached fragments are skipped entirely: no cards are added and nothing is counted.
        if (fragment.isAdded()) {
            for (int i = 0; i < cards.size(); i++) {
                fragment.cardAdapter.addCard(cards.get(i));
            }
            fragment.cardAdapter.reload();
            fragment.completedRequests.incrementAndGet();
            fragment.onRequestFinished();
        }
    }

    @Override
    public void onError(int errorType, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(errorType, error);
        // Failure counts the same as success, so a refresh waiting on this request can still end.
        if (fragment.isAdded()) {
            fragment.completedRequests.incrementAndGet();
            fragment.onRequestFinished();
        }
    }

}
