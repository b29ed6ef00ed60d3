/*
 * Removes the action card from the adapter's card list and redraws the list.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;

import com.veltadex.zhixing.model.homepage.Card;

final class RemoveCardClickListener implements View.OnClickListener {

  ActionViewHolder holder;

  ExerciseAdapter owner;

  RemoveCardClickListener(ActionViewHolder holder, ExerciseAdapter owner) {
    this.holder = holder;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    Card actionCard = null;
    // The loop does not break, so the last card tagged 83004 wins, and only one card is removed
    // per click.
    for (Card card : holder.owner.getCards()) {
      if (card.getTag() == 83004) {
        actionCard = card;
      }
    }
    if (actionCard != null) {
      // Removal happens after the loop so the list is not changed while it is being iterated.
      holder.owner.getCards().remove(actionCard);
      holder.owner.notifyDataSetChanged();
    }
  }
}
