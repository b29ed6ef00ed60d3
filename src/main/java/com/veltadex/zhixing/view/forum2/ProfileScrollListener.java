/*
 * Loads the next page when the profile list stops scrolling at its end. For the checked tab it
 * requests posts or replies with false as the last argument. It then shows the spinner and clears
 * reloading, so that PostListResultListener2 appends.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.util.ViewUtil;

final class ProfileScrollListener extends RecyclerView.OnScrollListener{
  final UserProfileFragment2 owner;
  
  ProfileScrollListener(UserProfileFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // Paging starts only when ViewUtil.isNotAtEnd returns false and no load is running.
      // isRefreshing serves as the busy flag, so stopping at the end again while a page is pending
      // sends nothing.
      if (!ViewUtil.isNotAtEnd(recyclerView) && !owner.refreshLayout.isRefreshing()) {
        switch(owner.tabGroup.getCheckedRadioButtonId()){
        case R.id.tab_post:
          // No ukey means the signed-in user's own key is used.
          if(owner.ukey == null){
            ForumApi.getInstance().loadUserPosts(AccountManager.getInstance().getUser().getUkey(), owner.postListListener, false);
          }else{
            ForumApi.getInstance().loadUserPosts(owner.ukey, owner.postListListener, false);
          }
          owner.refreshLayout.setRefreshing(true);
          owner.reloading = false;
          break;
        case R.id.tab_replies:
          if(owner.ukey == null){
            ForumApi.getInstance().loadUserReplies(AccountManager.getInstance().getUser().getUkey(), owner.postListListener, false);
          }else{
            ForumApi.getInstance().loadUserReplies(owner.ukey, owner.postListListener, false);
          }
          owner.refreshLayout.setRefreshing(true);
          owner.reloading = false;
          break;
        }
      }
    }
  }
  
  @Override
  public final void onScrolled(RecyclerView view, int dx, int dy){
    
  }
  
}
