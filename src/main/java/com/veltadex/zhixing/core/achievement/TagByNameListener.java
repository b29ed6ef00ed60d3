/*
 * Adapter used by TagManager.getTagByName. It passes a tag-by-name response's errors and results
 * unchanged to the caller's ResultListener.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class TagByNameListener implements NetworkListener<Tag> {
	final TagManager manager;
	/**
	 * Raw ResultListener, so the Tag list is passed on without type checks.
	 */
	final ResultListener listener;
	TagByNameListener(TagManager tagManager, ResultListener caller) {
		this.manager = tagManager;
		this.listener = caller;
	}

	@Override
	public final void onError(int httpCode, ZhiXingResponseError error) {
		this.listener.onError(httpCode, error);
	}

	@Override
	public final void onResult(List<Tag> result) {
		this.listener.onResult(result);
	}
}
