/*
 * Receives the community requested by a post tap, attaches it to the waiting post fragment and
 * swaps that fragment into the chat screen. Both outcomes clear the adapter's requesting flag, so
 * taps are accepted again.
 */
package com.veltadex.zhixing.view.message;

import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;

import java.util.List;

final class PostCommunityListener implements ResultListener<Community> {

	final CommunityPostFragment dialog;
	final PostClickListener postClick;

	PostCommunityListener(PostClickListener postClick, CommunityPostFragment dialog) {
		this.postClick = postClick;
		this.dialog = dialog;
	}

	@Override
	public void onError(int code, ZhiXingResponseError error) {
		// An error shows nothing. Clearing the flag only re-enables taps.
		postClick.adapter.requesting = false;
	}

	@Override
	public void onResult(List<Community> result) {
		// Expects at least one community and uses only the first.
		dialog.setCommunity(result.get(0));
		postClick.adapter.fragment.replaceContent(dialog, true);
		postClick.adapter.requesting = false;
	}

}
