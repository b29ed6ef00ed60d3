/*
 * Adapter used by TagManager.getTagById. It passes the tag response's results and errors directly
 * to the caller's listener, with no filtering.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class TagListener implements NetworkListener<Tag> {
	final TagManager manager;
	/**
	 * Raw ResultListener, so the Tag list is handed on without type checks.
	 */
	final ResultListener listener;
	TagListener(TagManager tagManager, ResultListener caller) {
		this.manager = tagManager;
		this.listener = caller;
	}

	@Override
	public final void onResult(List<Tag> result) {
		this.listener.onResult(result);
	}

	@Override
	public final void onError(int httpCode, ZhiXingResponseError error) {
		this.listener.onError(httpCode, error);
	}
}
