/*
 * Opens the post list for the topic on a tag card: extras[0] indexes the adapter's cards, the card
 * is marked done, and its name and id are copied into a new Tag handed to PostListFragment. A
 * topic_clicked analytics event records the tag id.
 */
package com.veltadex.zhixing.view.home;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.homepage.TagCard;
import com.veltadex.zhixing.view.exercise.ItemActionListener;
import com.veltadex.zhixing.view.forum2.PostListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class TopicClickListener implements ItemActionListener {

    final ExerciseCardFragment fragment;

    TopicClickListener(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int... extras) {
        Tag tag = new Tag();
        // The item at extras[0] must be a TagCard; this listener is registered for key 80003.
        TagCard tc = (TagCard) fragment.cardAdapter.getCards().get(extras[0]);
        fragment.cardAdapter.markTagCardDone(tc);
        tag.setDisplay_name(tc.getName());
        tag.setId(tc.getId());

        PostListFragment postListFragment = new PostListFragment();
        postListFragment.tag = tag;
        fragment.newTransaction(true)
                .replace(R.id.container, postListFragment)
                .commit();

        HashMap<String, String> params = new HashMap<>();
        // The event's type parameter carries the tag id as a string.
        params.put("type", String.valueOf(tag.getId()));
        MobclickAgent.onEvent(fragment.activity, "topic_clicked", params);
    }
}
