/*
 * Network callback for a post lookup started by ForumLinkSpan. On success it shows the first
 * returned post in a PostDetailFragment, reaching the activity through the span's adapter. On
 * error it passes the request id and error to the shared ErrorHandler.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

import java.util.List;

final class PostOpenListener implements ResultListener<Post> {

	final ForumLinkSpan span;

	PostOpenListener(ForumLinkSpan span) {
		this.span = span;
	}

	@Override
	public final void onResult(List<Post> posts) {
		PostDetailFragment fragment = new PostDetailFragment();
		// Only the first post is shown; any further results are ignored.
		fragment.setPost(posts.get(0));
		FragmentManager fm = span.owner.activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// The back-stack entry lets Back return to the post that held the link.
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right);
		transaction.replace(R.id.container, fragment);
		// This runs asynchronously, when the activity may have saved its state already.
		transaction.commitAllowingStateLoss();

	}

	@Override
	public final void onError(int requestId, ZhiXingResponseError error) {
		ErrorHandler.getInstance().handleError(requestId, error);
	}

}
