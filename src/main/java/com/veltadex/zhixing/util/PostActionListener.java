/*
 * Handles the buttons of a dialog for sharing a forum Post. Cancel closes the dialog. Any other
 * button's id goes, with the post, activity, dialog and flag, to DialogUtils.sharePost.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;

final class PostActionListener implements View.OnClickListener {
	final DialogUtils owner;
	final Dialog dialog;
	final FragmentActivity activity;
	final Post post;
	final boolean flag;

	PostActionListener(DialogUtils owner, Dialog dialog, FragmentActivity activity, Post post, boolean flag) {
		this.owner = owner;
		this.dialog = dialog;
		this.activity = activity;
		this.post = post;
		this.flag = flag;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dialog.dismiss();
			break;
		default:
			// No dismiss happens in this branch; the dialog is passed on to sharePost instead.
			DialogUtils.sharePost(owner, activity, post, v.getId(), dialog, flag);
			break;
		}
	}
}
