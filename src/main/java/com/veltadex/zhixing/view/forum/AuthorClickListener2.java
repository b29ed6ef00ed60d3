package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the profile of the author of the adapter's post.
 */
final class AuthorClickListener2 implements View.OnClickListener {

	final PostDetailAdapter owner;

	AuthorClickListener2(PostDetailAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		UserProfileFragment2 fragment = new UserProfileFragment2();
		// owner.post is read at click time, so the profile follows the adapter's current post, not
		// the one at bind time.
		fragment.userKey = owner.post.getUser_author().getUkey();
		FragmentManager manager = owner.activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.fragment_slide_right_enter,
				R.anim.fragment_slide_left_exit,
				R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_right_exit);
		transaction.replace(R.id.zhixing_home, fragment);
		transaction.commit();
		// Same "view_user" event as ReplyUserClickListener.
		MobclickAgent.onEvent(owner.activity, "view_user");
	}

}
