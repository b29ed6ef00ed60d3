/*
 * Result listener for FeedFragment calls whose outcome needs no handling. Both the result and any
 * error are dropped, so failures stay silent.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class NoopResultListener implements ResultListener<BaseZhixingResponse> {
	final FeedFragment outer;

	NoopResultListener(FeedFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onError(int errorType, ZhiXingResponseError error) {
	}

	@Override
	public final void onResult(List<BaseZhixingResponse> results) {
	}
}
