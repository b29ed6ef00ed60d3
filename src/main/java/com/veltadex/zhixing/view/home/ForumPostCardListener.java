/*
 * Receives forum post cards from ExerciseCardFragment's date-window request. It stamps each card
 * with the current time and tag 83003, then adds it to the list and saves it. Finally it counts
 * the request as complete so onRequestFinished can end the refresh.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.core.homepage.CardRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ForumPostCardListener implements ResultListener<ForumPostCard> {

    final ExerciseCardFragment fragment;

    ForumPostCardListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<ForumPostCard> cards) {
        if (fragment.isAdded()) {
            // The list is walked from its end, so the last card in the response is added and saved
            // first.
            for (int i = cards.size() - 1; i >= 0; i--) {
                ForumPostCard card = cards.get(i);
                // Each card reads the clock separately, so cards added later get equal or later
                // timestamps.
                long ts = System.currentTimeMillis();
                card.setTimestamp(ts);
                card.setCreateDate(CardRepository.getInstance().formatDate(ts));
                card.setTag(83003);
                fragment.cardAdapter.addCard(card);
                CardRepository.getInstance().saveCard(card, ForumPostCard.class);
            }
            fragment.cardAdapter.reload();
            // The completion is counted on success and on error alike; otherwise completedRequests
            // could never reach requestCount and the spinner would keep running.
            fragment.completedRequests.incrementAndGet();
            fragment.onRequestFinished();
        }
    }

    @Override
    public void onError(int errorType, ZhiXingResponseError error) {
        // Errors are handled even when the fragment is detached; only the counting is skipped
        // then.
        ErrorHandler.getInstance().handleError(errorType, error);
        if (fragment.isAdded()) {
            fragment.completedRequests.incrementAndGet();
            fragment.onRequestFinished();
        }
    }

}
