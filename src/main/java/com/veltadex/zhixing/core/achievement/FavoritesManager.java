/*
 * Sends the current user's favorites requests to the "user_favorites" endpoint with the user's
 * access token: a paged list load, plus add and remove calls keyed by post id. The three requests
 * differ in the first argument to sendRequestWithToken (0, 1, 3) and in their parameters. Paging
 * lives in a PageState that resetPager must create before loadFavorites runs, because
 * loadFavorites reads pager without a null check. Each request's listener wraps the caller's, and
 * FavoritesPageListener advances the offset after every page.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;

import java.util.HashMap;

/**
 * 自己的收藏
 */
public class FavoritesManager {

	private static final String TAG = FavoritesManager.class.getSimpleName();
	/**
	 * Stays null until resetPager runs; each reset replaces the whole object, which restores
	 * offset 0 and page size 20.
	 */
	PageState pager;

	/**
	 * Package-level constructor, used by FavoritesManagerHolder to build the single instance.
	 */
	FavoritesManager(byte b) {
		this();
	}

	private FavoritesManager() {
	}

	public static FavoritesManager getInstance() {
		return FavoritesManagerHolder.instance;
	}

	public final void resetPager() {
		pager = new PageState(this, (byte) 0);
	}

	/**
	 * 加载自己的收藏
	 * 
	 * @param resultListener
	 *            网络请求的接口
	 * @param beginning
	 *            是否是从头开始
	 */
	public final void loadFavorites(
			ResultListener<Post> resultListener,
			boolean beginning) {

		// Starting over only rewinds the offset; otherwise the request continues where the last
		// page left off, for example at offset 40 after two pages of 20.
		if (beginning) {
			pager.offset = 0;
		}

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("limit",
				String.valueOf(pager.pageSize));
		param.put("offset",
				String.valueOf(pager.offset));
		RequestManager.getInstance().sendRequestWithToken(
				0,
				"user_favorites",
				param,
				new NetworkHolder<Post>(Post.class,
						new FavoritesPageListener(this, resultListener)),
				AccountManager.getInstance().getUser()
						.getAccesstoken());
	}

	/**
	 * 添加收藏
	 * 
	 * @param id
	 *            帖子id
	 * @param resultListener
	 *            网络请求的接口
	 */
	public final void addFavorite(int id,
			ResultListener<BaseZhixingResponse> resultListener) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("post_id", String.valueOf(id));
		// Add is sent as request kind 1 with only post_id; the wrapping listener raises the shared
		// post count on success.
		RequestManager.getInstance().sendRequestWithToken(
				1,
				"user_favorites",
				param,
				new NetworkHolder<BaseZhixingResponse>(
						BaseZhixingResponse.class,
						new AddFavoriteListener(this, resultListener)),
				AccountManager.getInstance().getUser()
						.getAccesstoken());
	}

	/**
	 * 删除收藏
	 * 
	 * @param id
	 *            帖子id
	 * @param resultListener
	 *            网络请求的接口
	 */
	public final void removeFavorite(int id,
			ResultListener<BaseZhixingResponse> resultListener) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("post_id", String.valueOf(id));
		// Remove is sent as request kind 3 with the same post_id parameter; its listener lowers
		// the shared count on success.
		RequestManager.getInstance().sendRequestWithToken(
				3,
				"user_favorites",
				param,
				new NetworkHolder<BaseZhixingResponse>(
						BaseZhixingResponse.class,
						new RemoveFavoriteListener(this, resultListener)),
				AccountManager.getInstance().getUser()
						.getAccesstoken());
	}
}
