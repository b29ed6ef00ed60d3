/*
 * Handles the newer-posts page requested by ForumPostFeedFragment.refresh. Results are walked from
 * last to first. Each is stamped with the current time and a formatted create date, tagged 83003,
 * saved in the card store, and appended to the adapter in that reversed order. Refresh then
 * finishes. Errors only end the refresh, and both paths leave the views alone once the fragment is
 * detached.
 */
package com.veltadex.zhixing.view.homepage;

import com.veltadex.zhixing.core.homepage.CardRepository;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.List;

final class ForumPostNewerListener implements ResultListener<ForumPostCard> {

  final ForumPostFeedFragment owner;

  ForumPostNewerListener(ForumPostFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(List<ForumPostCard> cards) {
    if (!owner.isAdded()) return;
    List<Card> copy = new ArrayList<Card>();
    for (int i = cards.size() - 1; i >= 0; i--) {
      ForumPostCard card = cards.get(i);
      long time = System.currentTimeMillis();
      card.setTimestamp(time);
      card.setCreateDate(CardRepository.getInstance().formatDate(time));
      card.setTag(83003);
      copy.add(card);
      CardRepository.getInstance().saveCard(card, ForumPostCard.class);
    }
    owner.adapter.appendCards(copy);
    owner.finishRefresh();
  }

  @Override
  public void onError(int errorCode, ZhiXingResponseError responseError) {
    if (owner.isAdded()) {
      owner.finishRefresh();
    }
  }
}
