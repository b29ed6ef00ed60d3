/*
 * Applies each older-posts result to ForumPostFeedFragment and releases its loadingMore and
 * loading flags whenever the fragment is still added. An empty page marks the remote side as
 * exhausted through emptyRemote and footer state 83101 and appends nothing.
 */
package com.veltadex.zhixing.view.homepage;

import com.veltadex.zhixing.core.homepage.CardRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the older-post pages requested by loadOlderPosts.
 */
final class ForumPostOlderListener implements ResultListener<ForumPostCard> {

  final ForumPostFeedFragment owner;

  ForumPostOlderListener(ForumPostFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(List<ForumPostCard> cards) {
    if (!owner.isAdded()) return;
    if (cards.size() == 0) {
      owner.emptyRemote = true;
      owner.adapter.setFooterState(83101);
      owner.loadingMore = false;
      owner.finishRefresh();
    } else {
      List<Card> copy = new ArrayList<Card>();
      for (Card card : cards) {
        ForumPostCard forumPostCard = (ForumPostCard)card;
        // Card times come from the recommended date. Tag 83003 lets findLastForumCard pick these
        // cards as the start of the next page. Each card is also saved locally.
        long time =
            DateUtils.parseDateTime(forumPostCard.getDate_recommended())
                .getTime();
        card.setTimestamp(time);
        card.setCreateDate(CardRepository.getInstance().formatDate(time));
        card.setTag(83003);
        copy.add(card);

        CardRepository.getInstance().saveCard(card, ForumPostCard.class);
      }
      // Cards are appended in server order, unlike the newer-posts listener, which reverses its
      // page.
      owner.adapter.appendCards(copy);
      owner.loadingMore = false;
      owner.finishRefresh();
    }
  }

  @Override
  public void onError(int errorCode, ZhiXingResponseError responseError) {
    // Reported before the isAdded check, so the shared error handling runs even after the view is
    // gone.
    ErrorHandler.getInstance().handleError(errorCode, responseError);
    if (owner.isAdded()) {
      owner.loadingMore = false;
      owner.finishRefresh();
    }
  }
}
