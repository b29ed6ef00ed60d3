/*
 * Starts the forum feed's pull-down refresh, posted by ForumPostFeedFragment 150 ms after setup.
 */
package com.veltadex.zhixing.view.homepage;

final class DelayedRefreshRunnable implements Runnable {

  final ForumPostFeedFragment owner;

  DelayedRefreshRunnable(ForumPostFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.refreshLayout.autoRefresh(true);
  }

}
