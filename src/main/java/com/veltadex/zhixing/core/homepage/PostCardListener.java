/*
 * Relays the card endpoint's post replies to the caller. Errors pass through unchanged, while
 * results first go through CardRepository.filterPostCards, which keeps up to two new cards and
 * saves them, so the caller sees only the picked subset.
 */
package com.veltadex.zhixing.core.homepage;

import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostCardListener implements NetworkListener<PostCard> {
	
	final CardRepository repository;
	final ResultListener resultListener;
	
	PostCardListener(final CardRepository repo, final ResultListener listener) {
		this.repository = repo;
		this.resultListener = listener;
	}
	
	@Override
	public final void onError(final int statusCode, final ZhiXingResponseError error) {
		this.resultListener.onError(statusCode, error);
	}
	
	@Override
	public final void onResult(final List<PostCard> result) {
		this.resultListener.onResult(this.repository.filterPostCards(result));
	}
	
}
