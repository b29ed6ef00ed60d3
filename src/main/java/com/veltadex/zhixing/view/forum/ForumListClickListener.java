/*
 * On click, opens a CommunityPostFragment2 for the adapter's community. It replaces the container
 * content with slide animations and adds a back-stack entry, so Back returns to the previous
 * screen.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;

final class ForumListClickListener implements View.OnClickListener {

	final PostDetailAdapter owner;

	ForumListClickListener(PostDetailAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		CommunityPostFragment2 fragment = new CommunityPostFragment2();
		fragment.setCommunity(owner.community);
		FragmentManager fm = owner.activity.getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// setCustomAnimations comes before replace because animations apply only to operations
		// added after them.
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right);
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

}
