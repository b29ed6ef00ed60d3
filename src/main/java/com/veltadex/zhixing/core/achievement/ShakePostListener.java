/*
 * Turns the reply to a shake "post" request into a list of Post objects for the caller. The list
 * holds the single post from the result, or nothing. The org.json object is re-read as text by
 * Gson to build the Post.
 */
package com.veltadex.zhixing.core.achievement;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ShakePostListener implements Listener{
	final ResultListener listener;
	final ShakeManager manager;
	ShakePostListener(ShakeManager manager,ResultListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onResponse(Object json) {
		JSONObject ret = (JSONObject) json;
		// A Gson parser is needed because the response arrives as org.json and Gson maps from its
		// own tree.
		JsonParser parser = new JsonParser();
		try {
			Logger.info("APITest", "onResponse");
			
			// When "ok" is false the caller gets nothing at all.
			if(ret.getBoolean("ok")){
				Gson gs = new Gson();
				JSONObject re=ret.getJSONObject("result");
				Logger.info("APITest", "Result Content is "+re.toString());
				
				ArrayList<Post> posts = new ArrayList<Post>();
				
				// Without a "post" key the caller still receives an empty list.
				if(re.has("post")){

						JSONObject p=re.getJSONObject("post");
						Logger.info("APITest", "Post Content is "+p.toString());
						// Round-tripping through the string lets Gson map fields by name into
						// Post. Gson's own parse exceptions are unchecked and not caught here.
						Post be=gs.fromJson(parser.parse(p.toString()), Post.class);
						posts.add(be);

					
				}
				this.listener.onResult(posts);
				
			}
			
		} catch (JSONException e) {
			// Reached when "ok" or "result" is missing or the wrong type; the listener is not
			// called.
			e.printStackTrace();
		}
		
	}

}
