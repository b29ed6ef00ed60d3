package com.veltadex.zhixing.util;

import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum2.PostListFragment;

import java.util.List;

/**
 * Opens the post list for a loaded tag in the main content. Errors go to the shared ErrorHandler.
 */
final class TagResultListener implements ResultListener<Tag> {

	final LinkSpan linkSpan;

	TagResultListener(LinkSpan linkSpan) {
		this.linkSpan = linkSpan;
	}

	@Override
	public void onResult(List<Tag> list) {
		PostListFragment postListFragment = new PostListFragment();
		// Only the first tag is used; with none, the current screen stays.
		if (list.isEmpty())
			return;
		postListFragment.tag = list.get(0);
		FragmentTransaction transaction = linkSpan.fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
				R.anim.slide_pop_in, R.anim.slide_pop_out);
		transaction.replace(R.id.container, postListFragment);
		// The lookup may return after the activity has saved its state.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onError(int errorId, ZhiXingResponseError error) {
		ErrorHandler.getInstance().handleError(errorId, error);
	}
}
