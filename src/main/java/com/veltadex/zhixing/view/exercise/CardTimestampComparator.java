/*
 * Orders homepage cards newest first, so timestamps 200 and 100 give -1 and the 200 card sorts
 * ahead.
 */
package com.veltadex.zhixing.view.exercise;

import com.veltadex.zhixing.model.homepage.Card;

import java.util.Comparator;

public final class CardTimestampComparator implements Comparator {

  ExerciseAdapter owner;

  public CardTimestampComparator(ExerciseAdapter owner) {
    this.owner = owner;
  }

  @Override
  public final int compare(Object obj1, Object obj2) {
    // The raw Comparator casts both arguments, so a non-Card element throws ClassCastException.
    Card card1 = (Card) obj1;
    Card card2 = (Card) obj2;
    // Newest first; equal timestamps compare as equal.
    return (card1.getTimestamp() > card2.getTimestamp()) ? -1
        : ((card1.getTimestamp() < card2.getTimestamp()) ? 1 : 0);
  }
}
