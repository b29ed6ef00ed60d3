/*
 * Wraps the caller's listener for a remove-favorite request. On success it lowers
 * NoticeCenterFragment's shared postCount by one and then forwards the results; on error it only
 * forwards the code and the error.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.achievement.NoticeCenterFragment;

import java.util.List;

final class RemoveFavoriteListener implements
		NetworkListener<BaseZhixingResponse> {

	final FavoritesManager manager;
	final ResultListener listener;

	RemoveFavoriteListener(FavoritesManager favoritesManager,
			ResultListener resultListener) {
		this.manager = favoritesManager;
		this.listener = resultListener;
	}

	@Override
	public final void onResult(List<BaseZhixingResponse> results) {
		// No lower bound is applied, so a removal while postCount is 0 leaves it at -1.
		NoticeCenterFragment.postCount--;
		listener.onResult(results);
	}

	@Override
	public final void onError(int code, ZhiXingResponseError err) {
		listener.onError(code, err);
	}

}
