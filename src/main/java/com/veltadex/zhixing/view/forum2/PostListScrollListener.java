package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.util.ViewUtil;

/**
 * Loads the next page when scrolling stops at the bottom.
 */
final class PostListScrollListener
  extends RecyclerView.OnScrollListener
{
  final PostListFragment fragment;
  
  PostListScrollListener(PostListFragment paramPostListFragment)
  {
    this.fragment = paramPostListFragment;
  }
  
  @Override
  public final void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt)
  {
    // Idle at the end of the list: load the next page
    if ((paramInt == 0) && (!ViewUtil.isNotAtEnd(this.fragment.recyclerView)) && (!this.fragment.refreshLayout.isRefreshing()))
    {
      this.fragment.firstPage = false;
      this.fragment.loadPosts();
      this.fragment.refreshLayout.setRefreshing(true);
    }
  }
  
  @Override
  public final void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2) {}
}
