/*
 * Opens the profile of the adapter's current post author when clicked. It builds a
 * UserProfileFragment2 keyed by that author's ukey and swaps it into the container with slide
 * animations and a back-stack entry. It then logs a "view_user" analytics event.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.umeng.analytics.MobclickAgent;

final class AuthorClickListener2 implements View.OnClickListener {

	final PostDetailAdapter owner;

	AuthorClickListener2(PostDetailAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		UserProfileFragment2 fragment = new UserProfileFragment2();
		fragment.ukey = owner.post.getUser_author().getUkey();
		FragmentManager manager = owner.activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.addToBackStack(null);
		// The animations are set before replace because they apply only to operations added after
		// them; the last two play when Back pops this entry.
		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right);
		transaction.replace(R.id.container, fragment);
		transaction.commit();
		MobclickAgent.onEvent(owner.activity, "view_user");
	}

}
