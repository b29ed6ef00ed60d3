/*
 * Opens the profile of a reply's author. The fragment is keyed by that author's ukey and swapped
 * into the container with slide animations and a back-stack entry. A "view_user" analytics event
 * is logged after the commit, as AuthorClickListener2 does for the post author.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.umeng.analytics.MobclickAgent;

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
		// The reply comes from construction, so each reply row opens its own author rather than
		// the post's.
		fragment.ukey = reply.getUser_author().getUkey();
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
		MobclickAgent.onEvent(owner.activity, "view_user");
	}
}
