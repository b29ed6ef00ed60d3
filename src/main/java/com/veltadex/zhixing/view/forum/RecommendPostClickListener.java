/*
 * Opens a recommended post in a new PostDetailFragment, replacing the activity's container inside
 * a back-stack transaction. It reaches the activity through the RecommendPostsListener that
 * created it. Rows built later from already cached posts use SectionPostClickListener, which does
 * the same through the adapter.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

final class RecommendPostClickListener implements View.OnClickListener {

    final RecommendPostsListener listener;
    final Post post;

    RecommendPostClickListener(RecommendPostsListener listener, Post post) {
        this.listener = listener;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setPost(this.post);
        FragmentTransaction transaction = this.listener.adapter.activity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.setCustomAnimations(
                2130968599,
                2130968600,
                2130968601,
                2130968602
        );
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
