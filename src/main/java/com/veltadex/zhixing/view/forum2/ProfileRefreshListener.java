/*
 * Handles a swipe-to-refresh on the profile. It requests the first page of whichever tab is
 * checked, passing true, then shows the spinner. It sets reloading so that PostListResultListener2
 * replaces the list instead of appending.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.widget.SwipeRefreshLayout;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.ForumApi;

final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final UserProfileFragment2 owner;
  
  ProfileRefreshListener(UserProfileFragment2 owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onRefresh() {
    switch (owner.tabGroup.getCheckedRadioButtonId()){
    case R.id.tab_post:
      // A null ukey means the profile is the signed-in user's, so that account's key is used.
      if(owner.ukey == null){
        ForumApi.getInstance().loadUserPosts(AccountManager.getInstance().getUser().getUkey(), owner.postListListener, true);
      }else{
        ForumApi.getInstance().loadUserPosts(owner.ukey, owner.postListListener, true);
      }
      break;
    case R.id.tab_replies:
      if(owner.ukey == null){
        ForumApi.getInstance().loadUserReplies(AccountManager.getInstance().getUser().getUkey(), owner.postListListener, true);
      }else{
        ForumApi.getInstance().loadUserReplies(owner.ukey, owner.postListListener, true);
      }
      break;
    }
    owner.refreshLayout.setRefreshing(true);
    owner.reloading = true;
  }
  
}
