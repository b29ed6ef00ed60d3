/*
 * Opens a post from a forum feed card. The card at the first given position is read by its tag:
 * 83003 cards are ForumPostCard and 83005 cards are PostCard. Each supplies the post id and title
 * and is marked done in the adapter. The detail fragment then replaces the main container, the
 * cards are resorted and a view event is logged.
 */
package com.veltadex.zhixing.view.homepage;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class OpenPostAction implements ItemActionListener {

  final ForumPostFeedFragment owner;

  OpenPostAction(ForumPostFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAction(int... positions) {
    // Only positions[0] is read, so the call must pass at least one index.
    Card base = owner.adapter.getCards().get(positions[0]);
    Post post = new Post();
    switch (base.getTag()) {
      case 83003:
        ForumPostCard card = (ForumPostCard)base;
        post.setId(card.getId());
        post.setTitle(card.getTitle());
        owner.adapter.markForumPostDone(card);
        break;
      case 83005:
        PostCard postCard = (PostCard)base;
        post.setId(postCard.getId());
        post.setTitle(postCard.getTitle());
        owner.adapter.markPostCardDone(postCard);
        break;
      // Any other tag still opens the detail screen, with a Post whose id and title were never
      // set.
      default:
        break;
    }
    PostDetailFragment fragment = new PostDetailFragment();
    fragment.setPost(post);
    owner.newTransaction(true)
         .replace(R.id.container, fragment)
         .commit();
    owner.adapter.sortCards();
    Map<String, String> params = new HashMap<String, String>();
    params.put("type", "by_homepage");
    MobclickAgent.onEvent(owner.activity, "view_post", params);
  }
}
