package com.veltadex.zhixing.core.achievement;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.Logger;

final class ShakePostErrorListener implements ErrorListener{

	final ShakeManager manager;
	final ResultListener listener;
	ShakePostErrorListener(ShakeManager manager, ResultListener listener) {
		this.manager = manager;
		this.listener = listener;

	}

	/**
	 * Logs the error, then tells the ResultListener given to getPostData, with code 1 and no error
	 * body as NetworkHolder reports a failed request.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		Logger.info("APITest", "Errororororororrororo");
		Logger.info("APITest", error.toString());
		listener.onError(1, null);
		
	}
}
