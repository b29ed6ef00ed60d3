/*
 * Parses the JSON reply to a shake "chance" request into a two-item list for the caller. The list
 * holds today's count and the total count. ShakeManager.getShakeChance pairs it with
 * ShakeChanceErrorListener for failed requests.
 */
package com.veltadex.zhixing.core.achievement;

import com.android.volley.Response.Listener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ShakeChanceListener implements Listener{

	final ResultListener listener;

	final ShakeManager manager;

	ShakeChanceListener(ShakeManager manager,ResultListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	@Override
	public final void onResponse(Object json) {

		// The cast assumes the response is a JSONObject.
		JSONObject ret = (JSONObject) json;
		
		try {

			// A missing "today" counts as 0. Example: {"ok":true,"result":{"total":3}} gives [0,
			// 3]. When "ok" is false the caller still gets an empty list.
			ArrayList<Object> result = new ArrayList<Object>();
			if (ret.getBoolean("ok")) {

				JSONObject res = ret.getJSONObject("result");

				if (res.has("today")) {
					result.add(res.getInt("today"));
				} else {
					result.add(0);
				}

				result.add(res.getInt("total"));
			}

			this.listener.onResult(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



}
