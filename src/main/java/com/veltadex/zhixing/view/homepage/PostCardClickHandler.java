/*
 * Opens a post from a home feed card. The card at indices[0] supplies the id and title for a new
 * Post, and the adapter marks that card as done. A PostDetailFragment showing the post then
 * replaces the container. Finally the cards are re-sorted and a view_post analytics event with
 * type by_homepage is logged.
 */
package com.veltadex.zhixing.view.homepage;

import android.support.v4.app.Fragment;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PostCardClickHandler implements ItemActionListener {
    final HomeFeedFragment fragment;

    PostCardClickHandler(HomeFeedFragment homeFeedFragment) {
        fragment = homeFeedFragment;
    }

    @Override
    public final void onAction(int... indices) {
        Card card = fragment.adapter.getCards().get(indices[0]);
        // The Post is built fresh from the card's fields, so the detail screen receives only an id
        // and a title.
        Post post = new Post();
        // 83002 tags a PostCard, 83003 a ForumPostCard
        switch (card.getTag()) {
            case 83002:
                PostCard postCard = (PostCard) card;
                post.setId(postCard.getId());
                post.setTitle(postCard.getTitle());
                // Marking happens before the detail screen opens, so the card is marked even if
                // the user returns straight away.
                fragment.adapter.markPostCardDone(postCard);
                break;
            case 83003:
                ForumPostCard forumPostCard = (ForumPostCard) card;
                post.setId(forumPostCard.getId());
                post.setTitle(forumPostCard.getTitle());
                fragment.adapter.markForumPostDone(forumPostCard);
                break;
        }

        Fragment nextFragment = new PostDetailFragment();
        ((PostDetailFragment) nextFragment).setPost(post);
        fragment.newTransaction(true).replace(R.id.container, nextFragment).commit();
        fragment.adapter.sortCards();
        HashMap<String, String> dimensions = new HashMap<>();
        dimensions.put("type", "by_homepage");
        MobclickAgent.onEvent(fragment.activity, "view_post", dimensions);
    }
}
