package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;

/**
 * Opens the post list for the adapter's community.
 */
final class ForumListClickListener implements View.OnClickListener {

	final PostDetailAdapter owner;

	ForumListClickListener(PostDetailAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		CommunityPostFragment2 fragment = new CommunityPostFragment2();
		// owner.community is read at click time, not when the listener was created.
		fragment.setCommunity(owner.community);
		FragmentManager fm = owner.activity.getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Back pops to the current screen with the reverse slide animations.
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.fragment_slide_right_enter,
				R.anim.fragment_slide_left_exit,
				R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_right_exit);
		transaction.replace(R.id.zhixing_home, fragment);
		transaction.commit();
	}

}
