/*
 * Passes forum user-info results and errors straight through to the ResultListener given by the
 * UserManager caller.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * 论坛用户信息获取的Listener
 */
final class UserAuthorPipe implements NetworkListener<UserAuthor> {

	final UserManager outer;
	final ResultListener listener;

	UserAuthorPipe(UserManager userManager, ResultListener resultListener) {
		this.outer = userManager;
		this.listener = resultListener;
	}

	/**
	 * Because the listener field is a raw ResultListener, this call is unchecked; the list itself
	 * is handed over without copying or filtering.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(List<UserAuthor> results) {
		this.listener.onResult(results);
	}

	@Override
	public final void onError(int code, ZhiXingResponseError err) {
		this.listener.onError(code, err);
	}

}
