/*
 * Loads further cards from local storage when the home feed list comes to rest with its last item
 * visible. It reads the adapter's current type, asks for up to 15 more cards of that type and
 * appends them. If any arrive it re-sorts, redraws and logs an analytics event. If none arrive it
 * sets an end footer state and flags emptyLocal, so later idle scrolls skip loading.
 */
package com.veltadex.zhixing.view.homepage;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.model.homepage.Card;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final HomeFeedFragment fragment;

    LoadMoreScrollListener(HomeFeedFragment homeFeedFragment) {
        fragment = homeFeedFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only the idle state is handled, so at most one load runs each time scrolling stops, not
        // on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition = fragment.layoutManager.findLastVisibleItemPosition();

            // The last adapter position is getItemCount() - 1; with 20 items the load starts only
            // when position 19 is visible.
            if (lastVisibleItemPosition == fragment.adapter.getItemCount() - 1
                    && !fragment.emptyLocal) {
                // The footer is set to state 83100 before loading and stays there when cards
                // arrive.
                fragment.adapter.setFooterState(83100);

                int currentExerciseType = fragment.adapter.getCurrentType();
                fragment.adapter.getLatestDate(currentExerciseType);
                List<Card> loadedCards = fragment.adapter.loadCards(currentExerciseType, 15);
                int loadedCount = loadedCards.size();
                fragment.adapter.appendCards(loadedCards);

                if (loadedCount > 0) {
                    fragment.adapter.sortCards();
                    fragment.adapter.notifyDataSetChanged();

                    HashMap<String, String> dimensions = new HashMap<>();
                    dimensions.put("type", "by_pull_up_local");
                    MobclickAgent.onEvent(fragment.activity, "get_more_exercise_card",
                            dimensions);
                } else {
                    // Nothing more to load: types 83001 and 83002 get tag 83101, all others 83102,
                    // and emptyLocal is then set.
                    if (fragment.adapter.getCurrentType() != 83001
                            && fragment.adapter.getCurrentType() != 83002) {
                        fragment.adapter.setFooterState(83102);
                    } else {
                        fragment.adapter.setFooterState(83101);
                    }
                    fragment.emptyLocal = true;
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
