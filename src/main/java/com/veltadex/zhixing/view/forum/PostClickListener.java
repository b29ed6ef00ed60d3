/*
 * Opens a post: on tap, it hands the post captured at bind time to a new PostDetailFragment and
 * asks the ForumAdapter's host fragment to show it through replaceContent.
 */
package com.veltadex.zhixing.view.forum;

import android.view.View;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

final class PostClickListener implements View.OnClickListener {
    final ForumAdapter adapter;
    final Post post;

    PostClickListener(ForumAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setPost(this.post);
        this.adapter.host.replaceContent(fragment, true);
    }
}
