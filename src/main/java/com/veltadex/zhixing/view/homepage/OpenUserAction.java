/*
 * Opens the profile of the user on a home feed card. The card at the first position is cast to
 * UserCard and marked done, and its ukey goes to UserProfileFragment2, which replaces the main
 * container. A view_user event follows.
 */
package com.veltadex.zhixing.view.homepage;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.homepage.UserCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class OpenUserAction implements ItemActionListener {

  final HomeFeedFragment owner;
  
  OpenUserAction(HomeFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAction(int... positions) {
    // The cast needs a UserCard at that position, as for cards of kind 80004 in HomeFeedFragment.
    UserCard user = (UserCard)owner.adapter.getCards().get(positions[0]);
    owner.adapter.markUserCardDone(user);
    UserProfileFragment2 fragment = new UserProfileFragment2();
    fragment.ukey = user.getUkey();
    owner.newTransaction(true)
         .replace(R.id.container, fragment)
         .commit();
    Map<String, String> params = new HashMap<String, String>();
    params.put("type", "by_homepage");
    MobclickAgent.onEvent(owner.activity, "view_user", params);
  }
}
