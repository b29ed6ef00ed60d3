/*
 * Opens the post detail screen for the card at the tapped position. extras[0] is the adapter
 * index, and the card's tag decides whether it is read as a forum post card (83003) or a post card
 * (83002). Its id and title are copied into a new Post and the card is marked done. The listener
 * then navigates, re-sorts and logs a view_post event.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PostClickListener implements ItemActionListener {

    final ExerciseCardFragment fragment;

    PostClickListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int... extras) {
        Card card = fragment.cardAdapter.getCards().get(extras[0]);
        Post post = new Post();
        // For any other tag, the Post keeps no id or title and no card is marked done.
        switch (card.getTag()) {
            case 83003:
                ForumPostCard c1 = (ForumPostCard) card;
                post.setId(c1.getId());
                post.setTitle(c1.getTitle());
                fragment.cardAdapter.markForumPostDone(c1);
                break;
            case 83002:
                PostCard c2 = (PostCard) card;
                post.setId(c2.getId());
                post.setTitle(c2.getTitle());
                fragment.cardAdapter.markPostCardDone(c2);
                break;
        }

        PostDetailFragment detailFragment = new PostDetailFragment();
        detailFragment.setPost(post);
        fragment.newTransaction(true)
                .replace(R.id.container, detailFragment)
                .commit();

        // Sorting runs after marking, so the order reflects the card's changed state.
        fragment.cardAdapter.sortCards();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "by_homepage");
        MobclickAgent.onEvent(fragment.activity, "view_post", params);
    }
}
