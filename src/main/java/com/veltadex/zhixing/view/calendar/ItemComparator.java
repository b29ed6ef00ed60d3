/*
 * Sorts ItemInfo records by ascending page position, returning the difference of the two
 * positions.
 */
package com.veltadex.zhixing.view.calendar;

import java.util.Comparator;

final class ItemComparator implements Comparator {
  @Override
  public final int compare(Object obj1, Object obj2) {
    ItemInfo info1 = (ItemInfo) obj1;
    ItemInfo info2 = (ItemInfo) obj2;
    return info1.position - info2.position;
  }
}
