/*
 * Connects the forum feed's pull-to-refresh layout to ForumPostFeedFragment. A pull calls refresh,
 * and isAtTop tells the layout whether the list is scrolled fully up; a missing or empty list
 * counts as at the top.
 */
package com.veltadex.zhixing.view.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.view.widget.ptr.PullRefreshCallback;

final class ForumPostPullRefreshListener implements PullRefreshCallback {

  final ForumPostFeedFragment owner;

  ForumPostPullRefreshListener(ForumPostFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
    owner.refresh();
  }

  @Override
  public boolean isAtTop() {
    if (owner.recyclerView == null || owner.recyclerView.getChildCount() == 0) {
      return true;
    }
    int firstVisibleItemPosition =
        owner.layoutManager.findFirstVisibleItemPosition();
    // Any first visible position above 0 means rows are hidden above; position 0 still needs its
    // pixel offset checked.
    if (firstVisibleItemPosition > 0) {
      return false;
    }
    View firstVisibleView = owner.recyclerView.getChildAt(0);
    ViewGroup.LayoutParams layoutParams = firstVisibleView.getLayoutParams();
    int firstVisibleViewTop = firstVisibleView.getTop();
    int totalMargin = 0;
    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
      totalMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin
          + owner.recyclerView.getPaddingTop();
    } else {
      totalMargin = owner.recyclerView.getPaddingTop();
    }
    // At the top means the first child sits exactly at padding plus margin: with padding 8 and top
    // margin 4, only a top of 12 counts.
    return firstVisibleViewTop == totalMargin;
  }
}
