/*
 * Opens a post on click: builds a new PostDetailFragment for the stored post and commits a
 * transaction, taken from the adapter's fragment, that replaces what fills R.id.container.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

final class PostDetailClickListener implements View.OnClickListener {

  ExerciseAdapter owner;

  Post post;

  PostDetailClickListener(ExerciseAdapter owner, Post post) {
    this.owner = owner;
    this.post = post;
  }

  @Override
  public final void onClick(View v) {
    PostDetailFragment fragment = new PostDetailFragment();
    fragment.setPost(post);
    owner.fragment.newTransaction(true).replace(R.id.container, fragment).commit();
  }
}
