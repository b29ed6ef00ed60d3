/*
 * Drives pull-up paging for ExerciseCardFragment. It records the latest vertical scroll delta in
 * the fragment. When scrolling settles with the last adapter item visible, it first appends up to
 * 15 more local cards. Once a local page comes back empty, it falls back to the network through
 * loadOlderCards for types 83003 and 83000. The noMoreLocalData and scrollOffset fields it reads
 * and writes live on the fragment, so their values persist across scroll events until
 * NavigationListener clears noMoreLocalData.
 */
package com.veltadex.zhixing.view.home;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

final class CardScrollListener extends RecyclerView.OnScrollListener {

    final ExerciseCardFragment fragment;

    CardScrollListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // scrollOffset is zeroed when a drag starts and then overwritten by each onScrolled delta,
        // so at idle it holds the last dy of this gesture, or 0 if none was reported.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.scrollOffset = 0;
        }
        // Reaching the end means the list settled with the last adapter position visible; with 20
        // items, position 19 must be on screen.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && fragment.layoutManager.findLastVisibleItemPosition() == fragment.cardAdapter
                .getItemCount() - 1) {
            Logger.info("BugTest", "noMoreLocalData is " + fragment.noMoreLocalData);
            if (!fragment.noMoreLocalData) {
                // Footer state 83100 is set before loading, the same value loadOlderCards sets
                // before its network request.
                fragment.cardAdapter.setFooterState(83100);
                int type = fragment.cardAdapter.getCurrentType();
                fragment.cardAdapter.getLatestDate(type);
                final int PAGE_SIZE = 15;
                List<Card> cards = fragment.cardAdapter.loadCards(type, PAGE_SIZE);
                int size = cards.size();
                // Cards are appended even when the page is empty; only a nonzero count sorts,
                // redraws and logs a by_pull_up_local analytics event.
                fragment.cardAdapter.appendCards(cards);
                if (size > 0) {
                    Logger.info(this, "get pre local card num=" + size);
                    fragment.cardAdapter.sortCards();
                    fragment.cardAdapter.notifyDataSetChanged();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "by_pull_up_local");
                    MobclickAgent.onEvent(fragment.activity, "get_more_exercise_card", params);

                } else {
                    Logger.info("BugTest", "get pre local card no more local data");
                    // With no local card left, types 83001 and 83002 get footer 83101 and every
                    // other type gets 83102, the same split NavigationListener uses.
                    if (fragment.cardAdapter.getCurrentType() == 83001 ||
                            fragment.cardAdapter.getCurrentType() == 83002) {
                        fragment.cardAdapter.setFooterState(83101);
                    } else {
                        fragment.cardAdapter.setFooterState(83102);
                    }
                    // This stops further local paging until a navigation switch clears it, and it
                    // opens the network branches below within this same callback.
                    fragment.noMoreLocalData = true;
                }
            }
            // Type 83003 asks the network every time the end is reached after local cards run out.
            // loadOlderCards ignores repeats while loadingMore is set.
            if (fragment.cardAdapter.getCurrentType() == 83003 && fragment.noMoreLocalData) {
                fragment.loadOlderCards();
            }
            // Type 83000 goes to the network only when local data is exhausted and the last scroll
            // delta of the gesture was 0.
            if (fragment.cardAdapter.getCurrentType() == 83000 && fragment.scrollOffset == 0 && fragment.noMoreLocalData) {
                Logger.info(this, "in tag all and get more forum post");
                fragment.loadOlderCards();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Each call replaces the value, so scrollOffset is the most recent dy, not a running
        // total.
        fragment.scrollOffset = dy;
    }
}
