/*
 * Reacts to the posts/replies tab switch on the profile and reaches the fragment through
 * parent.parent. Unless a load is already running, it empties the list and disables the other tab,
 * so no second switch can start mid-load. It then requests the first page of the chosen tab.
 * PostListResultListener2 re-enables both tabs only on a successful result.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.ForumApi;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener{
  final UserInfoResultListener parent;
  
  TabCheckedListener(UserInfoResultListener parent) {
    this.parent = parent;
  }


  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // A switch made while refreshing only moves the radio selection; the list and any requests
    // stay as they are.
    if(!parent.parent.refreshLayout.isRefreshing()){
      switch (checkedId) {
        case R.id.tab_replies:
          // A fresh layout manager and a null adapter empty the view, so the other tab's rows are
          // not shown while loading.
          parent.parent.recyclerView.setLayoutManager(new LinearLayoutManager(parent.parent.getActivity(), LinearLayoutManager.VERTICAL, false));
          parent.parent.recyclerView.setAdapter(null);
          break;
        case R.id.tab_post:
          parent.parent.recyclerView.setLayoutManager(new LinearLayoutManager(parent.parent.getActivity(), LinearLayoutManager.VERTICAL, false));
          parent.parent.recyclerView.setAdapter(null);
          break;
      }
      switch (checkedId) {
        case R.id.tab_replies:
          parent.parent.tabPosts.setEnabled(false);
          parent.parent.emptyView.setVisibility(View.GONE);
          parent.parent.refreshLayout.setEnabled(true);
          if(parent.parent.ukey == null){
            ForumApi.getInstance().loadUserReplies(AccountManager.getInstance().getUser().getUkey(), parent.parent.postListListener, true);
          }else{
            ForumApi.getInstance().loadUserReplies(parent.parent.ukey, parent.parent.postListListener, true);
          }
          // Setting reloading to true makes the coming result replace the adapter rather than
          // append to it.
          parent.parent.reloading = true;
          parent.parent.refreshLayout.setRefreshing(true);
          break;
        case R.id.tab_post:
          parent.parent.tabReplies.setEnabled(false);
          parent.parent.emptyView.setVisibility(View.GONE);
          parent.parent.refreshLayout.setEnabled(true);
          if(parent.parent.ukey == null){
            ForumApi.getInstance().loadUserPosts(AccountManager.getInstance().getUser().getUkey(), parent.parent.postListListener, true);
          }else{
            ForumApi.getInstance().loadUserPosts(parent.parent.ukey, parent.parent.postListListener, true);
          }
          parent.parent.reloading = true;
          parent.parent.refreshLayout.setRefreshing(true);
          break;
      }
    }
  }

}
