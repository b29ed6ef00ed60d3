/*
 * Relays the card endpoint's tag replies to the caller. Errors pass through unchanged, while
 * results go through filterTagCards, so the caller gets at most one tag card not stored before,
 * and that card is saved before the callback runs.
 */
package com.veltadex.zhixing.core.homepage;

import com.veltadex.zhixing.model.homepage.TagCard;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class TagCardListener implements NetworkListener<TagCard> {
	
	final CardRepository repository;
	final ResultListener resultListener;
	
	TagCardListener(final CardRepository repo, final ResultListener listener) {
		this.repository = repo;
		this.resultListener = listener;
	}
	
	@Override
	public final void onError(final int statusCode, final ZhiXingResponseError error) {
		this.resultListener.onError(statusCode, error);
	}
	
	@Override
	public final void onResult(final List<TagCard> result) {
		this.resultListener.onResult(this.repository.filterTagCards(result));
	}
	
}
