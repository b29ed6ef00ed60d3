/*
 * Applies a loaded page of posts or replies to the profile list. The owner's reloading flag picks
 * the path: true rebuilds the adapter from this page, while false appends to the existing adapter,
 * or creates one if there is none. The spinner then stops, and the footer text tells whether more
 * pages may follow.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.forum.PostListAdapter;

import java.util.ArrayList;
import java.util.List;

final class PostListResultListener2 implements ResultListener<Post> {
  final UserProfileFragment2 owner;
  
  PostListResultListener2(UserProfileFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onResult(List<Post> result) {
    // Both tabs are re-enabled before the isAdded check, which undoes the disable made when a tab
    // switch starts a load.
    owner.tabPosts.setEnabled(true);
    owner.tabReplies.setEnabled(true);
    owner.refreshLayout.setRecyclerView(owner.recyclerView);
    if (owner.isAdded()) {
      if (owner.reloading) {
        // The cast requires the delivered list to be an ArrayList, and that list itself becomes
        // owner.posts.
        owner.posts = (ArrayList<Post>) result;
        owner.adapter = new PostListAdapter(owner.posts, (MainActivity) owner.getActivity(), "");
        owner.adapter.disableStickLabels(false);
        owner.recyclerView.setAdapter(owner.adapter);
        owner.adapter.notifyDataSetChanged();
      } else {
        if (owner.adapter == null) {
          owner.posts = (ArrayList<Post>) result;
          owner.adapter = new PostListAdapter(owner.posts, (MainActivity) owner.getActivity(), "");
          owner.adapter.disableStickLabels(false);
          owner.recyclerView.setAdapter(owner.adapter);
        } else {
          // The view's adapter may have been cleared, as a tab switch does, so the kept adapter is
          // reattached before appending.
          if (owner.recyclerView.getAdapter() == null) {
            owner.recyclerView.setAdapter(owner.adapter);
          }
          owner.adapter.appendPosts(result);
        }
      }
      owner.refreshLayout.setRefreshing(false);
      // A page shorter than 20 ends the list: 15 results set the no-more text, while exactly 20
      // set the loading text.
      if (result.size() == 0 || result.size() < 20) {
        // no further results are available
        owner.adapter.loadingText = "已无更多";
        owner.adapter.notifyItemChanged(owner.adapter.getItemCount() - 1);
      } else {
        owner.adapter.loadingText = "正在加载";
        owner.adapter.notifyItemChanged(owner.adapter.getItemCount() - 1);
      }
    }
  }

  @Override
  public final void onError(int code, ZhiXingResponseError error) {
    owner.refreshLayout.setRefreshing(false);
    ErrorHandler.getInstance().handleError(code, error);
  }
}
