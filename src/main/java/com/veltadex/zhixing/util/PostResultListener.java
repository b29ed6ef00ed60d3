/*
 * Callback for a single-post lookup started by LinkSpan. On success it swaps the post detail
 * screen into the container through the span's fragment manager, with slide animations and a
 * back-stack entry.
 */
package com.veltadex.zhixing.util;

import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

import java.util.List;

/**
 * Opens a loaded post in the main content. Errors go to the shared ErrorHandler.
 */
final class PostResultListener implements ResultListener<Post> {

	final LinkSpan linkSpan;

	PostResultListener(LinkSpan linkSpan) {
		this.linkSpan = linkSpan;
	}

	@Override
	public void onResult(List<Post> list) {
		PostDetailFragment postDetailFragment = new PostDetailFragment();
		// Only the first post is used; an empty list throws IndexOutOfBoundsException here.
		postDetailFragment.setPost(list.get(0));
		FragmentTransaction transaction = linkSpan.fragmentManager.beginTransaction();
		// Adding to the back stack lets back return to the screen that held the link.
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
				R.anim.slide_pop_in, R.anim.slide_pop_out);
		transaction.replace(R.id.container, postDetailFragment);
		// The lookup may return after the activity has saved its state.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onError(int errorId, ZhiXingResponseError error) {
		ErrorHandler.getInstance().handleError(errorId, error);
	}
}
