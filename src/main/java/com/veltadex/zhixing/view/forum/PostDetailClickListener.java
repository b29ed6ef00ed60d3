/*
 * Click handler bound to one Post. It opens that post in a PostDetailFragment in the container,
 * with slide animations and a back-stack entry so Back returns to the previous screen.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

final class PostDetailClickListener implements View.OnClickListener {

	final Post post;
	final PostDetailAdapter owner;

	PostDetailClickListener(PostDetailAdapter owner, Post post) {
		this.owner = owner;
		this.post = post;
	}

	@Override
	public final void onClick(View v) {
		PostDetailFragment fragment = new PostDetailFragment();
		// The post comes from construction, not from the adapter's current post, so each listener
		// opens its own item.
		fragment.setPost(post);
		FragmentManager manager = owner.activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right);
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}
}
