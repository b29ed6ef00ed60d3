/*
 * Loads the next page of PostListFragment when scrolling stops at the end of the list, marking it
 * as a non-first page so the result is appended. An active refresh blocks this, which keeps a
 * second request from starting while one is running.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.util.ViewUtil;

final class PostListScrollListener
  extends RecyclerView.OnScrollListener
{
  final PostListFragment fragment;
  
  PostListScrollListener(PostListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    // Idle at the end of the list: load the next page
    if ((newState == 0) && (!ViewUtil.isNotAtEnd(this.fragment.recyclerView)) && (!this.fragment.refreshLayout.isRefreshing()))
    {
      this.fragment.firstPage = false;
      this.fragment.loadPosts();
      this.fragment.refreshLayout.setRefreshing(true);
    }
  }
  
  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
}
