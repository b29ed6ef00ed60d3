package com.veltadex.zhixing.core.achievement;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.veltadex.zhixing.util.Logger;

final class ShakePostErrorListener implements ErrorListener{

	final ShakeManager manager;
	ShakePostErrorListener(ShakeManager manager) {
		this.manager = manager;

	}

	/**
	 * Logs the error only. The ResultListener given to getPostData is not called on failure.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		Logger.info("APITest", "Errororororororrororo");
		Logger.info("APITest", error.toString());
		
	}
}
