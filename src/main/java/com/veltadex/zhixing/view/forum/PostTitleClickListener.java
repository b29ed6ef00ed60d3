/*
 * Click handler for one related-post title that opens that post in a PostDetailFragment. It
 * reaches the activity through the chain PostTitlesListener, TopicRadioListener and then the
 * adapter. It pushes the change on the back stack with slide animations.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

final class PostTitleClickListener implements View.OnClickListener {

	final Post post;
	final PostTitlesListener listener;

	PostTitleClickListener(PostTitlesListener listener, Post post) {
		this.listener = listener;
		this.post = post;
	}

	@Override
	public final void onClick(View v) {
		PostDetailFragment fragment = new PostDetailFragment();
		// Each title gets its own instance, so the post comes from construction rather than from
		// the clicked view.
		fragment.setPost(post);
		FragmentManager fm = listener.listener.owner.activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right);
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}
}
