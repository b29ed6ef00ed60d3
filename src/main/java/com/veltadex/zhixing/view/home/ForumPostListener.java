/*
 * Receives a page of forum post cards for ExerciseCardFragment's card list, and does nothing once
 * the fragment is no longer added. An empty page marks local data as exhausted and sets footer
 * state 83101. Otherwise each card is stamped with its recommended date, tagged 83003, added to
 * the adapter and cached in CardRepository. The list then reloads and the request is counted as
 * finished. On error the request is also counted as finished after ErrorHandler sees it.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.core.homepage.CardRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.DateUtils;

import java.util.List;

final class ForumPostListener
implements
ResultListener<ForumPostCard>
{

    /**
     * Attributes
     */

    // `Fields`
    final ExerciseCardFragment fragment;

    ForumPostListener(ExerciseCardFragment fragment)
    {
        // `Fields`
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final List<ForumPostCard> result)
    {
        if (fragment.isAdded()) {
            if (result.size() == 0) {
                // Nothing more to load
                fragment.noMoreLocalData = true;
                fragment.cardAdapter.setFooterState(83101);
            }
            else {
                // Only the 83000 (all) list moves its footer to 83102; other types keep theirs.
                if (fragment.cardAdapter.getCurrentType() == 83000) {
                    fragment.cardAdapter.setFooterState(83102);
                }

                for (Card card : result) {
                    // The cast only gives access to the recommended date, and the card is then
                    // handled through the Card type.
                    ForumPostCard extra = (ForumPostCard) card;

                    // Set timestamp
                    long timestamp = DateUtils.parseDateTime(
                            extra.getDate_recommended()).getTime();
                    // The timestamp is the recommended date parsed to milliseconds, and the shown
                    // date is that value formatted by CardRepository.
                    card.setTimestamp(timestamp);
                    card.setCreateDate(CardRepository.getInstance()
                            .formatDate(timestamp));
                    card.setTag(83003);

                    fragment.cardAdapter.addCard(card);

                    // Cache card
                    CardRepository.getInstance()
                            .saveCard(card, ForumPostCard.class);
                }
                // One reload after all cards are added, rather than one per card.
                fragment.cardAdapter.reload();

                // Check loading status
                fragment.completedRequests.incrementAndGet();
                // The counter is incremented before onRequestFinished, so that check already
                // includes this request.
                fragment.onRequestFinished();

                fragment.loadingMore = false;
            }
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError errorMsg)
    {
        ErrorHandler.getInstance().handleError(errorCode, errorMsg);

        if (fragment.isAdded()) {
            // Count the failed request as finished
            fragment.completedRequests.incrementAndGet();
            // A failed request counts as finished too, so onRequestFinished is still reached.
            fragment.onRequestFinished();

            fragment.loadingMore = false;
        }
    }

}
