/*
 * Opens the post list for a tag card on the home feed. The card at the first position is cast to
 * TagCard, marked done, and copied into a Tag with its name and id. That Tag is shown in
 * PostListFragment in the main container.
 */
package com.veltadex.zhixing.view.homepage;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.homepage.TagCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.forum2.PostListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class OpenTagAction implements ItemActionListener {

  final HomeFeedFragment owner;

  OpenTagAction(HomeFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAction(int... positions) {
    Tag tag = new Tag();
    // The cast needs a TagCard at that position, as for cards of kind 80003 in HomeFeedFragment.
    TagCard identity = (TagCard)owner.adapter.getCards().get(positions[0]);
    owner.adapter.markTagCardDone(identity);
    tag.setDisplay_name(identity.getName());
    tag.setId(identity.getId());
    PostListFragment fragment = new PostListFragment();
    fragment.tag = tag;
    owner.newTransaction(true)
         .replace(R.id.container, fragment)
         .commit();
    Map<String, String> params = new HashMap<String, String>();
    // The event's type value is the tag id as a string, so id 12 logs "12".
    params.put("type", String.valueOf(tag.getId()));
    MobclickAgent.onEvent(owner.activity, "topic_clicked", params);
  }
}
