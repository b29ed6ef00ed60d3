/*
 * Drives paging of ForumPostFeedFragment when the list comes to rest on its last item. Local cards
 * of the adapter's current type load 15 at a time until a load returns none, and that sets the
 * owner's emptyLocal. From then on, for types 83003 and 83000, reaching the end asks the network
 * for older posts through loadOlderPosts. onScrolled records the latest vertical delta in scrollDy
 * and a drag start resets it to 0, which gates the network load for type 83000.
 */
package com.veltadex.zhixing.view.homepage;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

import com.veltadex.zhixing.model.homepage.Card;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FeedScrollListener extends OnScrollListener {

  final ForumPostFeedFragment owner;

  FeedScrollListener(ForumPostFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // After this reset, scrollDy at idle holds the last delta reported since the drag began, or 0
    // if none was reported.
    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      owner.scrollDy = 0;
    }
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      int lastVisibleItem =
          owner.layoutManager.findLastVisibleItemPosition();

      // Only the last adapter position counts: with getItemCount 16, the idle list must show
      // position 15.
      if (lastVisibleItem == owner.adapter.getItemCount() - 1) {
        if (!owner.emptyLocal) {
          owner.adapter.setFooterState(83100);
          int tag = owner.adapter.getCurrentType();
          owner.adapter.getLatestDate(tag);
          List<Card> cards = owner.adapter.loadCards(tag, 15);
          int size = cards.size();
          owner.adapter.appendCards(cards);
          if (size > 0) {
            owner.adapter.sortCards();
            owner.adapter.notifyDataSetChanged();

            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "by_pull_up_local");
            MobclickAgent.onEvent(owner.activity,
                "get_more_exercise_card", params);
          } else {
            // The footer state 83100 set above is replaced by 83101 for types 83001 and 83002, and
            // by 83102 for any other type.
            if (owner.adapter.getCurrentType() == 83001
                || owner.adapter.getCurrentType() == 83002) {
              owner.adapter.setFooterState(83101);
            } else {
              owner.adapter.setFooterState(83102);

            }
            // Once emptyLocal is true, later end-of-list idles skip the local store. The checks
            // below run in this same call, so type 83003 goes to the network at once.
            owner.emptyLocal = true;
          }
        }
        if (owner.adapter.getCurrentType() == 83003
            && owner.emptyLocal) {
          owner.loadOlderPosts();
        }
        // For type 83000 the network fetch also needs scrollDy == 0.
        if (owner.adapter.getCurrentType() == 83000
            && owner.scrollDy == 0
            && owner.emptyLocal) {
          owner.loadOlderPosts();
        }
      }
    }
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    super.onScrolled(view, dx, dy);
    owner.scrollDy = dy;
  }
}
