/*
 * Relays forum post replies from the network layer to the caller's ResultListener. Errors pass on
 * with their status code, and results pass on exactly as received, with no filtering or saving
 * through the repository.
 */
package com.veltadex.zhixing.core.homepage;

import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ForumPostCardListener implements NetworkListener<ForumPostCard> {
	
	final CardRepository repository;
	final ResultListener resultListener;
	
	ForumPostCardListener(final CardRepository repo, final ResultListener listener) {
		this.repository = repo;
		this.resultListener = listener;
	}
	
	@Override
	public final void onError(final int statusCode, final ZhiXingResponseError error) {
		this.resultListener.onError(statusCode, error);
	}
	
	@Override
	public final void onResult(final List<ForumPostCard> result) {
		this.resultListener.onResult(result);
	}
	
}
