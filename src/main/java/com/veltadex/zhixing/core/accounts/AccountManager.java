/*
 * Keeps one shared account state: the User that logins write into and the forum UserAuthor built
 * from it. Each of the three login kinds fills a form with its own grant_type and sends it through
 * oauth, whose LoginListener stores the answer in the User, calls loadAuthor, and only then tells
 * the caller. loadAuthor fills author at once from the User's own fields and later swaps in the
 * full profile from UserManager, so getAuthor is non-null from a login on. setUser and logout drop
 * author, and AuthorListener replaces it.
 */
package com.veltadex.zhixing.core.accounts;

import android.content.Context;

import com.android.volley.Request;
import com.veltadex.zhixing.core.achievement.UserManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.model.forum.Avatar;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.OAuthResult;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.HandlerRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帐号管理: the current User, its tokens and the forum profile of the logged-in user. The auth
 * calls go to the https "auth" methods (oauth, verify_code, reset_password).
 */
public final class AccountManager {

	/**
	 * Created when the class loads; getInstance always returns this one object, so user and author
	 * are shared by every caller.
	 */
	private static final AccountManager instance = new AccountManager();

	private Context context;

	private User user;

	private UserAuthor author;

	private AccountManager() {
	}

	public static AccountManager getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setUser(User user) {
		// Setting the same User again keeps the loaded profile; a different User, or null, drops
		// it because it belonged to the previous one.
		if (user == this.user)
			return;
		this.user = user;
		author = null;
	}

	/**
	 * Loads the forum profile of a session that the User keeps from an earlier start, as a login
	 * does. MainActivity calls it once StoragePaths holds the device info that every request sends.
	 */
	public void loadSessionAuthor() {
		// Loads only for an existing session that has no profile yet, so repeated calls, or a call
		// after a login, start no second request.
		if (isLogin() && author == null)
			loadAuthor();
	}

	public User getUser() {
		return user;
	}

	public User getAccount() {
		return user;
	}

	public boolean isLogin() {
		// A User can exist while logged out; the User's own isLogin decides.
		return user != null && user.isLogin();
	}

	public String getAccessToken() {
		// Reads straight from the User, so a User must have been set through setUser.
		return user.getAccesstoken();
	}

	/**
	 * The forum profile of the logged-in user, loaded for each session; until it arrives, one that
	 * holds what the session knows (ukey, nickname, avatar). Null while logged out.
	 */
	public UserAuthor getAuthor() {
		return author;
	}

	public void loginWithPassword(String account, String password, ResultListener<OAuthResult> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("grant_type", "password");
		params.put("account", account);
		params.put("password", password);
		oauth(params, listener);
	}

	/**
	 * Exchanges a token of a partner site ("veltadex") or of QQ or Weibo for the app's own.
	 */
	public void loginWithToken(String platform, String accessToken, String refreshToken, String uid,
			int expiresIn, ResultListener<OAuthResult> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("grant_type", "platform");
		params.put("platform", platform);
		params.put("platform_token", accessToken);
		// refresh_token is left out of the form when the platform gives none; the other fields are
		// always sent, expires_in as decimal text.
		if (refreshToken != null)
			params.put("refresh_token", refreshToken);
		params.put("uid", uid);
		params.put("expires_in", String.valueOf(expiresIn));
		oauth(params, listener);
	}

	/**
	 * Registers a phone number, then logs in with the new account.
	 */
	public void signUp(String phone, String nickname, String password, String verifyCode,
			ResultListener<OAuthResult> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("grant_type", "signup");
		params.put("phone", phone);
		params.put("nickname", nickname);
		params.put("password", password);
		params.put("verify_code", verifyCode);
		oauth(params, listener);
	}

	/**
	 * Asks the server to send a code by SMS; purpose is "signup" or "reset_password".
	 */
	public static void sendVerifyCode(String phone, String purpose) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", purpose);
		// The BaseNetworkListener gets no listener, so the caller learns nothing of the answer.
		RequestManager.getInstance().sendRequestWithParam("https://", Request.Method.POST, "verify_code", params,
				new NetworkHolder<BaseZhixingResponse>(BaseZhixingResponse.class,
						new BaseNetworkListener<BaseZhixingResponse>(null)));
	}

	public void resetPassword(String phone, String code, String password, ResultListener<BaseZhixingResponse> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("verify_code", code);
		params.put("password", password);
		// Unlike the oauth calls, the answer goes to the caller as it is and the stored User is
		// not touched.
		RequestManager.getInstance().sendRequestWithParam("https://", Request.Method.POST, "reset_password", params,
				new NetworkHolder<BaseZhixingResponse>(BaseZhixingResponse.class,
						new BaseNetworkListener<BaseZhixingResponse>(listener)));
	}

	/**
	 * Forgets the tokens and the profile, and tells "MainHandler" that the session ended.
	 */
	public void logout() {
		// The User object stays and only its session fields are cleared; ukey becomes an empty
		// string, not null.
		user.setAccesstoken(null);
		user.setRefreshToken(null);
		user.setUkey("");
		user.setUserName(null);
		user.setIconUrl(null);
		author = null;
		// MainHandler gets 9001 here and 9000 after a successful login.
		HandlerRegistry.sendEmptyMessage("MainHandler", 9001);
	}

	private void loadAuthor() {
		// A temporary profile built from the User, with both avatar sizes on the one icon URL, so
		// getAuthor has something to show before UserManager answers.
		author = new UserAuthor();
		author.setUkey(user.getUkey());
		author.setNickname(user.getUserName());
		Avatar avatar = new Avatar();
		avatar.setLarge(user.getIconUrl());
		avatar.setNormal(user.getIconUrl());
		author.setAvatar(avatar);
		UserManager.getInstance().getCurrentUser(new AuthorListener());
	}

	private void oauth(Map<String, String> params, ResultListener<OAuthResult> listener) {
		// All three login kinds post to the same "oauth" method. The LoginListener wrapper makes
		// the session be stored before the caller hears the result.
		RequestManager.getInstance().sendRequestWithParam("https://", Request.Method.POST, "oauth", params,
				new NetworkHolder<OAuthResult>(OAuthResult.class,
						new BaseNetworkListener<OAuthResult>(new LoginListener(listener))));
	}

	/**
	 * Keeps the tokens of a successful login, loads the user's forum profile and starts the
	 * session, then hands the result on.
	 */
	private final class LoginListener implements ResultListener<OAuthResult> {

		private final ResultListener<OAuthResult> listener;

		LoginListener(ResultListener<OAuthResult> listener) {
			this.listener = listener;
		}

		@Override
		public void onError(int code, ZhiXingResponseError error) {
			listener.onError(code, error);
		}

		@Override
		public void onResult(List<OAuthResult> results) {
			// An answer with no first element counts as a failure: the caller gets code 16 with a
			// null error, and the User keeps its old fields.
			if (results == null || results.isEmpty() || results.get(0) == null) {
				listener.onError(16, null);
				return;
			}
			OAuthResult result = results.get(0);
			// The User is written before loadAuthor, which reads ukey, nickname and icon URL back
			// from it.
			user.setAccesstoken(result.getAccess_token());
			user.setRefreshToken(result.getRefresh_token());
			user.setUkey(result.getUkey());
			user.setUserName(result.getNickname());
			loadAuthor();
			// The caller's listener runs last, once the session is stored and MainHandler has been
			// told.
			HandlerRegistry.sendEmptyMessage("MainHandler", 9000);
			listener.onResult(results);
		}
	}

	/**
	 * Errors are ignored, so the temporary profile from loadAuthor stays; a non-empty answer
	 * replaces it with its first element.
	 */
	private final class AuthorListener implements ResultListener<UserAuthor> {

		@Override
		public void onError(int code, ZhiXingResponseError error) {
		}

		@Override
		public void onResult(List<UserAuthor> results) {
			if (results != null && !results.isEmpty())
				author = results.get(0);
		}
	}
}
