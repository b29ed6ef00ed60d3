/*
 * Singleton that sends three user requests to the "user" endpoint. It fetches the current user
 * with the account token, looks up any user by key without a token, and updates the current user's
 * profile with a PUT. Each request wraps the caller's ResultListener in its own UserAuthor
 * listener inside a NetworkHolder.
 */
package com.veltadex.zhixing.core.achievement;

import android.content.Context;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
	
	private static final String logTag = UserManager.class.getSimpleName();
	private Context context;

	
	
	/**
	 * Singleton holder
	 */
	private static class UserAuthorHolder {
		/**
		 * Created when the holder class is first loaded, on the first getInstance call.
		 */
		public static UserManager instance = new UserManager();
	}

	/**
	 * API for obtaining instance
	 *
	 * @return instance of UserManager
	 */
	public static UserManager getInstance() {
		return UserAuthorHolder.instance;
	}

	private UserManager() {
	}
	
	public final void setContext(Context context){
		this.context = context;
	}



	/**
	 * Load current user's information
	 * 
	 * @param caller
	 *            callback
	 */
	public final void getCurrentUser(ResultListener<UserAuthor> caller) {
		// No parameters, so the server identifies the user from the access token alone.
		Map<String, String> params = new HashMap<String, String>();
		NetworkHolder<UserAuthor> holder = new NetworkHolder<UserAuthor>(
				UserAuthor.class, new UserAuthorForwarder(this, caller));
		RequestManager
				.getInstance()
				.sendRequestWithToken(
						Request.Method.GET,
						"user",
						params,
						holder,
						AccountManager.getInstance().getUser().getAccesstoken());
	}

	/**
	 * Load a user's information
	 * 
	 * @param caller
	 *            callback
	 */
	public final void getUserByKey(String ukey, ResultListener<UserAuthor> caller) {
		Map<String, String> params = new HashMap<String, String>();
		// Sent with sendRequestWithHolder and no token, so the lookup goes out without
		// credentials.
		params.put("ukey", ukey);
		NetworkHolder<UserAuthor> holder = new NetworkHolder<UserAuthor>(
				UserAuthor.class, new UserAuthorRelay(this, caller));
		RequestManager.getInstance().sendRequestWithHolder(Request.Method.GET, "user", params, holder);
	}
	
	/**
	 * update user's information
	 * 
	 * @param caller
	 *            callback
	 */
	public final void updateUser(String nick, String gender, boolean showGender, @Nullable String avatar, ResultListener<UserAuthor> caller) {
		Map<String, String> params = new HashMap<String, String>();
		// The nick argument is sent under the key "description".
		params.put("description", nick);
		params.put("gender", gender);
		// The boolean is sent as the text "true" or "false".
		params.put("show_gender", String.valueOf(showGender));
		// A null avatar leaves the key out of the request entirely.
		if (avatar != null) {
			params.put("avatar", avatar);
		}
		NetworkHolder<UserAuthor> holder = new NetworkHolder<UserAuthor>(UserAuthor.class, new UserAuthorPipe(this, caller));
		// PUT with the current user's token, so only the logged-in user's profile is targeted.
		RequestManager.getInstance().sendRequestWithToken(Request.Method.PUT, "user", params, holder, AccountManager.getInstance().getUser().getAccesstoken());
	}

	
}
