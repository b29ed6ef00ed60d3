package com.veltadex.zhixing.core.achievement;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.veltadex.zhixing.util.Logger;

final class ShakeChanceErrorListener implements ErrorListener{

	final ShakeManager manager;
	ShakeChanceErrorListener(ShakeManager manager) {
		this.manager = manager;
		
	}

	/**
	 * Only logs. The caller's ResultListener is never told of the failure.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		Logger.info("APITest", "Errororororororrororo");
	}

}
