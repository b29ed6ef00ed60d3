package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the profile of a reply's author.
 */
final class ReplyUserClickListener implements View.OnClickListener {

	final Reply reply;
	final PostDetailAdapter owner;

	ReplyUserClickListener(PostDetailAdapter owner, Reply reply) {
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public final void onClick(View v) {
		UserProfileFragment2 fragment = new UserProfileFragment2();
		// The author is read at click time, so the reply must still carry a non-null user_author.
		fragment.userKey = reply.getUser_author().getUkey();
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
		// Logged after the transaction is queued. AuthorClickListener2 uses the same "view_user"
		// key, so both kinds of click count together.
		MobclickAgent.onEvent(owner.activity, "view_user");
	}
}
