/*
 * Adapter used by TagManager.getTagCategories. It forwards the category response's error code,
 * error body and result list unchanged to the caller.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.TagCategory;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class TagCategoryListener implements NetworkListener<TagCategory> {
	final TagManager manager;
	/**
	 * The caller's listener; it is raw, so any list type goes through it without a compile-time
	 * check.
	 */
	final ResultListener listener;
	TagCategoryListener(TagManager manager, ResultListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onError(int httpCode, ZhiXingResponseError error) {
		this.listener.onError(httpCode, error);
	}

	@Override
	public final void onResult(List<TagCategory> result) {
		this.listener.onResult(result);
	}
}
