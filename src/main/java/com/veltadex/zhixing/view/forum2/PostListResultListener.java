/*
 * Receives each page of tag posts for PostListFragment. On success it builds the adapter on the
 * first call and afterwards replaces or appends according to the fragment's firstPage flag. It
 * then sets the loading text from the page size and turns off the refresh spinner. On error it
 * turns off the spinner and hands the error to ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.view.forum.PostListAdapter;

import java.util.List;

final class PostListResultListener
  implements ResultListener<Post>
{
  final PostListFragment fragment;
  
  PostListResultListener(PostListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onError(int code, ZhiXingResponseError error)
  {
    this.fragment.refreshLayout.setRefreshing(false);
    ErrorHandler.getInstance().handleError(code, error);
  }
  
  @Override
  public final void onResult(List<Post> posts)
  {
    // Results arriving while the fragment is not added are ignored entirely, spinner state
    // included.
    if (this.fragment.isAdded())
    {
      if (this.fragment.adapter == null)
      {
        this.fragment.adapter = new PostListAdapter(posts, this.fragment.activity, PostListFragment.TAG);
        this.fragment.adapter.disableStickLabels(false);
        this.fragment.adapter.setType("by_default");
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
      }
      else
      {
        if (this.fragment.firstPage) {
          this.fragment.adapter.replacePosts(posts);
        } else {
          this.fragment.adapter.appendPosts(posts);
        }
        // Reattaches the kept adapter if the list currently has none, so the new posts become
        // visible.
        if (this.fragment.recyclerView.getAdapter() == null) {
          this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        }
      }
      // A full page (20 items) means more may follow
      if ((posts.size() != 0) && (posts.size() >= 20))
      {
        this.fragment.adapter.loadingText = "正在加载";
        // Notifying the last position redraws that row with the new loadingText: 20 posts keep
        // "正在加载" (loading), while 7 posts switch it to "已无更多" (no more).
        this.fragment.adapter.notifyItemChanged(-1 + this.fragment.adapter.getItemCount());
      }
      else
      {
        this.fragment.adapter.loadingText = "已无更多";
        this.fragment.adapter.notifyItemChanged(-1 + this.fragment.adapter.getItemCount());
      }
      if (this.fragment.firstPage) {
        this.fragment.recyclerView.scrollToPosition(0);
      }
      // Clearing the spinner also lets PostListScrollListener request the next page, since it
      // waits while refreshing.
      this.fragment.refreshLayout.setRefreshing(false);
    }
  }
}
