/*
 * Opens a recommended post from a tag section whose posts were already cached. On click it puts
 * the post into a new PostDetailFragment and replaces the activity's container in a back-stack
 * transaction, so Back returns to the current post. It does what RecommendPostClickListener does,
 * but reaches the activity directly through the adapter.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

final class SectionPostClickListener implements View.OnClickListener {

    final PostDetailAdapter adapter;
    final Post post;

    SectionPostClickListener(PostDetailAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setPost(this.post);
        FragmentTransaction transaction = this.adapter.activity.getSupportFragmentManager().beginTransaction();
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
