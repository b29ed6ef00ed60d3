/*
 * Callback for reportPost requests: the response body is ignored on success, and failures are
 * handed to the shared ErrorHandler with their HTTP code.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReportListener implements NetworkListener<BaseZhixingResponse> {
	final ReportManager manager;
	ReportListener(ReportManager reportManager) {
		this.manager = reportManager;
	}

	@Override
	public final void onResult(List<BaseZhixingResponse> response) {
		
	}

	@Override
	public final void onError(int httpCode, ZhiXingResponseError error) {
		
		// The ErrorHandler singleton decides how the user sees the failure.
		ErrorHandler.getInstance().handleError(httpCode,error);
	}

}
