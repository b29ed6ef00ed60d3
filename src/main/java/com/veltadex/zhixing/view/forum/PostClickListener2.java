/*
 * Opens the clicked post in a PostDetailFragment that replaces the container of the adapter's
 * activity, then logs a view_post analytics event tagged with the adapter's list type.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PostClickListener2 implements View.OnClickListener {
	final PostListAdapter adapter;
	final Post post;

	PostClickListener2(PostListAdapter adapter, Post post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	public final void onClick(View v) {
		PostDetailFragment fragment = new PostDetailFragment();
		fragment.setPost(this.post);
		FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Adding to the back stack lets the back key pop the detail fragment and show the list
		// again.
		fragmentTransaction.addToBackStack(null);
		// Enter and exit animations for opening, followed by the pair used when the back stack is
		// popped.
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
			R.anim.slide_out_right);
		fragmentTransaction.replace(R.id.container, fragment);
		fragmentTransaction.commit();

		HashMap<String, String> map = new HashMap<String, String>();
		// Reads adapter.type at click time, so a setType call made after binding changes the value
		// that is reported.
		map.put("type", adapter.type);
		MobclickAgent.onEvent(adapter.activity, "view_post", map);
	}
}
