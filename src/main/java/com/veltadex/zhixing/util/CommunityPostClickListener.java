package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.view.activity.MainActivity;

/**
 * Handles the post menu by messaging the "CommunityPost" handler.
 */
final class CommunityPostClickListener implements View.OnClickListener {
	final int postId;
	final Dialog dialog;
	final Context context;
	final String data;

	CommunityPostClickListener(int postId, Dialog dialog, Context context, String data) {
		this.postId = postId;
		this.dialog = dialog;
		this.context = context;
		this.data = data;
	}

	@Override
	public final void onClick(View v) {
		// Unknown ids return early and leave the dialog open. Every listed case, copy included,
		// closes it.
		switch (v.getId()) {
		case R.id.community_copy:
			break;
		case R.id.community_quote:
			// Quote (reply-to) and report need a login. Without one, the login screen is shown and the
			// dialog still closes.
			if (!AccountManager.getInstance().isLogin()) {
				Toast.makeText(((MainActivity) context), R.string.unlogin_tip, Toast.LENGTH_SHORT).show();
				((MainActivity) context).showLoginFragment(null);
			} else {
				// Message.obtain leaves arg2 at 0. The handler tells reply-to (0), report (1) and
				// remove (2) apart by arg2. Only reply-to carries the data bundle.
				Message msg = Message.obtain();
				msg.what = 4321;
				msg.obj = postId;

				Bundle b = new Bundle();
				b.putString("data", data);
				msg.setData(b);
				HandlerRegistry.getInstance().sendMessage("CommunityPost", msg);
			}
			break;
		case R.id.community_report:
			if (!AccountManager.getInstance().isLogin()) {
				Toast.makeText(((MainActivity) context), R.string.unlogin_tip, Toast.LENGTH_SHORT).show();
				((MainActivity) context).showLoginFragment(null);
			} else {
				Message msg = Message.obtain();
				msg.what = 4321;
				msg.obj = postId;
				msg.arg2 = 1;
				HandlerRegistry.getInstance().sendMessage("CommunityPost", msg);
			}
			break;
		// Remove sends its message without checking the login.
		case R.id.community_remove:
			Message msg = Message.obtain();
			msg.what = 4321;
			msg.obj = postId;
			msg.arg2 = 2;
			HandlerRegistry.getInstance().sendMessage("CommunityPost", msg);
			break;
		default:
			return;
		}
		dialog.dismiss();
	}
}
