/*
 * Network callback for a tag lookup started by ForumLinkSpan. On success it opens a
 * PostListFragment for the first tag, reaching the activity through the span's adapter, with slide
 * animations and a back-stack entry. On error it hands the request id and error to ErrorHandler.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum2.PostListFragment;

import java.util.List;

final class TagOpenListener implements ResultListener<Tag> {

	final ForumLinkSpan span;

	TagOpenListener(ForumLinkSpan span) {
		this.span = span;
	}

	@Override
	public final void onResult(List<Tag> tags) {
		// Only the first tag is used; with none, the current screen stays.
		if (tags.isEmpty())
			return;
		Tag tag = tags.get(0);
		PostListFragment fragment = new PostListFragment();
		// The tag is set on the fragment before the transaction is committed, so it is in place
		// when the fragment is created.
		fragment.tag = tag;
		FragmentManager fm = span.owner.activity
				.getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.addToBackStack(null);
		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left,
				R.anim.slide_in_left,
				R.anim.slide_out_right);
		transaction.replace(R.id.container, fragment);
		// This runs after the lookup returns, when the activity may have saved its state already.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public final void onError(int requestId, ZhiXingResponseError error) {
		ErrorHandler.getInstance().handleError(requestId, error);
	}

}
