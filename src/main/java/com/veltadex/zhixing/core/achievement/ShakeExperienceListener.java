/*
 * Parses the reply to ShakeManager.postExperience for the caller's listener. The list depends on
 * whether the server says the challenge is complete. Callers tell the two cases apart by size or
 * by the leading 1024.
 */
package com.veltadex.zhixing.core.achievement;

import com.android.volley.Response.Listener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ShakeExperienceListener implements Listener{


	final ResultListener listener;

	final ShakeManager manager;
	ShakeExperienceListener(ShakeManager manager,ResultListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onResponse(Object json) {
		JSONObject ret = (JSONObject) json;
		
		
		try {
			// When "ok" is false the caller gets nothing.
			if (ret.getBoolean("ok")) {

				ArrayList<Object> result = new ArrayList<Object>();

				JSONObject res = ret.getJSONObject("result");

				// Complete: {"complete":true,"chance":{"today":2,"total":9}} gives [1024, 2, 9].
				// Not complete: the same chance gives [2, 9].
				if (res.getBoolean("complete")) {

					JSONObject chall = res.getJSONObject("chance");

					// leading marker that the challenge is complete
					result.add(1024);
					result.add(chall.getInt("today"));
					result.add(chall.getInt("total"));
					Logger.info("APITest", "ShakeManager postExperienceData onResult");

				} else {

					JSONObject chall = res.getJSONObject("chance");

					result.add(chall.getInt("today"));
					result.add(chall.getInt("total"));
				}

				this.listener.onResult(result);
			}
		} catch (JSONException e) {
			// A missing or wrongly typed field ends here without calling the listener.
			e.printStackTrace();
		}
		
	}
}
