/*
 * Links the home feed's pull-to-refresh layout to HomeFeedFragment. onRefresh calls refresh, and
 * isAtTop allows a pull only when the list is scrolled fully up or has no views.
 */
package com.veltadex.zhixing.view.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.view.widget.ptr.PullRefreshCallback;

final class HomeFeedPullRefreshListener implements PullRefreshCallback {

  final HomeFeedFragment owner;

  HomeFeedPullRefreshListener(HomeFeedFragment owner) {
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
    // A position of 0, or no position at all, falls through to the pixel check on the first child.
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
    // Example: padding 10 and plain layout params require a first child top of exactly 10; a top
    // of 6 means the list is partly scrolled.
    return firstVisibleViewTop == totalMargin;
  }
}
