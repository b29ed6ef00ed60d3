/*
 * Handles a pull-to-refresh on PostListFragment: it marks the next result as a first page so it
 * replaces the list, requests it, and keeps the spinner on until the result listener turns it off.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.widget.SwipeRefreshLayout;

final class PostListRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  final PostListFragment fragment;
  
  PostListRefreshListener(PostListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onRefresh()
  {
    this.fragment.firstPage = true;
    this.fragment.loadPosts();
    this.fragment.refreshLayout.setRefreshing(true);
  }
}
