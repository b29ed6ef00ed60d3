/*
 * Handles one page of favorites. It forwards the posts to the caller and advances the pager's
 * offset by one page size. It adds the page's post count to NoticeCenterFragment.postCount only
 * while that count is at most the new offset minus one page. Errors are only forwarded.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.achievement.NoticeCenterFragment;

import java.util.List;

final class FavoritesPageListener implements NetworkListener<Post> {

	final FavoritesManager manager;
	final ResultListener listener;

	FavoritesPageListener(FavoritesManager favoritesManager,
			ResultListener resultListener) {
		this.manager = favoritesManager;
		this.listener = resultListener;
	}

	@Override
	public final void onResult(List<Post> results) {
		// size() is never negative, so every result list, even an empty one, is forwarded and
		// advances the offset.
		if (results.size() >= 0) {
			listener.onResult(results);
			FavoritesManager manager = this.manager;
			int offset = manager.pager.offset;
			manager = this.manager;
			int pageSize = manager.pager.pageSize;
			this.manager.pager.offset = offset
					+ pageSize;
			int postCount = NoticeCenterFragment.postCount;
			manager = this.manager;
			pageSize = manager.pager.offset;
			manager = this.manager;
			offset = manager.pager.pageSize;
			// The locals have swapped roles: pageSize now holds the new offset and offset holds
			// the page size. After a first page of 20 the bound is 20 - 20 = 0, so posts are
			// counted only while postCount is at most 0; after the second page the bound is 20.
			if (postCount <= (pageSize - offset)) {
				NoticeCenterFragment.postCount += results
						.size();
			}
		}
	}

	@Override
	public final void onError(int code, ZhiXingResponseError err) {
		listener.onError(code, err);
	}

}
