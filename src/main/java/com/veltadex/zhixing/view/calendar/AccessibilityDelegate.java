/*
 * Exposes the vertical pager to accessibility services as a standard ViewPager. Scroll events and
 * node info are filled from the pager's adapter count and current item. The scroll-forward and
 * scroll-backward actions become setCurrentItem calls one page away. Direction checks go through
 * pager.canScroll, with 1 for forward and -1 for backward.
 */
package com.veltadex.zhixing.view.calendar;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class AccessibilityDelegate extends AccessibilityDelegateCompat {
  final VerticalViewPager pager;

  AccessibilityDelegate(VerticalViewPager pager) {
    this.pager = pager;
  }

  @Override
  public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(host, event);
    // Reporting the ViewPager class name lets services treat this view with pager semantics.
    event.setClassName(ViewPager.class.getName());
    AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
    record.setScrollable(canScroll());
    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
        && pager.adapter != null) {
      record.setItemCount(pager.adapter.getCount());
      // From and to index are both the current item, so the event describes a single visible page.
      record.setFromIndex(pager.currentItem);
      record.setToIndex(pager.currentItem);
    }
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    info.setClassName(ViewPager.class.getName());
    info.setScrollable(canScroll());
    if (pager.canScroll(1)) {
      info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
    }
    if (pager.canScroll(-1)) {
      info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
    }
  }

  @Override
  public final boolean performAccessibilityAction(View host, int action, Bundle args) {
    // Actions the base delegate already handled are not handled a second time here.
    if (super.performAccessibilityAction(host, action, args)) {
      return true;
    }
    switch (action) {
      // Each branch returns false when the pager cannot move that way, so a scroll past either end
      // is refused.
      case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
        if (pager.canScroll(1)) {
          pager.setCurrentItem(pager.currentItem + 1);
          return true;
        }
      }
      return false;
      case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
        if (pager.canScroll(-1)) {
          pager.setCurrentItem(pager.currentItem - 1);
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Scrollable only with an adapter holding more than one page, so a null adapter or a count of 0
   * or 1 gives false.
   */
  private boolean canScroll() {
    return (pager.adapter != null) && (pager.adapter.getCount() > 1);
  }
}
