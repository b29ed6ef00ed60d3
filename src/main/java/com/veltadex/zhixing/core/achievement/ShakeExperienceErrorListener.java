package com.veltadex.zhixing.core.achievement;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.veltadex.zhixing.util.Logger;

final class ShakeExperienceErrorListener implements ErrorListener{


	final ShakeManager manager;

	ShakeExperienceErrorListener(ShakeManager manager) {
		this.manager = manager;

	}

	/**
	 * Logs only. The ResultListener given to postExperience receives nothing on failure.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		Logger.info("APITest", "Errororororororrororo");
		Logger.info("APITest", error.getMessage());
		
	}

}
