/*
 * The backend stand-in's account endpoints (see StandInServer): verify codes, sign-up, log in with a
 * password or a partner/QQ/Weibo token, reset password, the user's profile, feedback.
 */
package server;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {

	private Accounts() {
	}

	static void register(final StandInServer server) {
		final State state = server.state;

		server.on("POST auth/verify_code", r -> {
			String phone = r.required("phone");
			boolean known = state.findByAccount(phone) != null;
			if ("signup".equals(r.param("type")) && known)
				throw new ApiError(290003, "该手机号已注册");
			if ("reset_password".equals(r.param("type")) && !known)
				throw new ApiError(290004, "该手机号未注册");
			state.verifyCodes.put(phone, state.randomDigits(6));
			return null;
		});

		server.on("POST auth/oauth", r -> {
			String grant = r.required("grant_type");
			State.User user;
			if ("password".equals(grant)) {
				user = state.findByAccount(r.required("account"));
				if (user == null || !r.required("password").equals(user.password))
					throw new ApiError(290001, "帐号或密码错误");
			} else if ("signup".equals(grant)) {
				String phone = r.required("phone");
				checkCode(state, phone, r.required("verify_code"));
				if (state.findByAccount(phone) != null)
					throw new ApiError(290003, "该手机号已注册");
				user = newUser(state, r.required("nickname"));
				user.phone = phone;
				user.password = r.required("password");
			} else if ("platform".equals(grant) && "veltadex".equals(r.param("platform"))) {
				// the partner site's own session (its SSO cookies): the token must be that user's
				user = state.userByToken(r.required("platform_token"));
				if (!user.ukey.equals(r.required("uid")))
					throw new ApiError(200004, "登录已过期，请重新登录");
			} else if ("platform".equals(grant)) {
				String account = r.required("platform") + ":" + r.required("uid");
				r.required("platform_token");
				user = state.findByAccount(account);
				if (user == null) {
					user = newUser(state, r.param("platform") + "用户" + state.randomDigits(4));
					user.phone = account;
				}
			} else {
				throw new ApiError(100001, "unknown grant_type " + grant);
			}
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("access_token", state.issueToken(user));
			result.put("refresh_token", state.randomKey(64));
			result.put("expires_in", State.TOKEN_LIFETIME_SECONDS);
			result.put("ukey", user.ukey);
			result.put("nickname", user.nickname);
			return result;
		});

		// The partner site's single sign-on (WebLoginFragment): a login form; a right account and
		// password set the session cookies and go on to the "success" page (the app's loading page).
		server.on("GET sso/sex/mobile/", r -> new StandInServer.Raw("text/html; charset=utf-8", Util.utf8(
				"<html><body><form method=\"post\" action=\"/sso/sex/mobile/\">"
						+ "<input type=\"hidden\" name=\"success\" value=\"" + r.param("success") + "\"/>"
						+ "<input name=\"account\"/><input name=\"password\" type=\"password\"/>"
						+ "<button>登录</button></form></body></html>")));

		server.on("POST sso/sex/mobile/", r -> {
			State.User user = state.findByAccount(r.required("account"));
			if (user == null || !r.required("password").equals(user.password))
				return new StandInServer.Raw("text/html; charset=utf-8", Util.utf8("<html><body>帐号或密码错误</body></html>"));
			StandInServer.Raw redirect = new StandInServer.Raw(302, "text/html", new byte[0]);
			redirect.headers.add(new String[] { "Set-Cookie", "_22387_access_token=" + state.issueToken(user) + "; Path=/" });
			redirect.headers.add(new String[] { "Set-Cookie", "_22387_ukey=" + user.ukey + "; Path=/" });
			redirect.headers.add(new String[] { "Location", r.required("success") });
			return redirect;
		});

		server.on("GET mobile-loading.html", r -> new StandInServer.Raw("text/html; charset=utf-8",
				Util.utf8("<html><body>登录中…</body></html>")));

		server.on("POST auth/reset_password", r -> {
			String phone = r.required("phone");
			State.User user = state.findByAccount(phone);
			if (user == null)
				throw new ApiError(290004, "该手机号未注册");
			checkCode(state, phone, r.required("verify_code"));
			user.password = r.required("password");
			return null;
		});

		server.on("GET sex/user", r -> {
			String ukey = r.param("ukey");
			if (ukey == null)
				return r.user().author();
			State.User user = state.users.get(ukey);
			if (user == null)
				throw new ApiError(290005, "用户不存在");
			return user.author();
		});

		server.on("PUT sex/user", r -> {
			State.User user = r.user();
			if (r.param("description") != null)
				user.description = r.param("description");
			if (r.param("gender") != null)
				user.gender = r.param("gender");
			if (r.param("show_gender") != null)
				user.show_gender = Boolean.parseBoolean(r.param("show_gender"));
			if (r.param("avatar") != null)
				user.avatar = r.param("avatar");
			return user.author();
		});

		server.on("POST sex/feedback", r -> {
			Map<String, String> entry = new HashMap<String, String>();
			entry.put("address", r.param("address"));
			entry.put("content", r.required("content"));
			state.feedback.add(entry);
			return null;
		});
	}

	private static void checkCode(State state, String phone, String code) throws ApiError {
		if (!code.equals(state.verifyCodes.get(phone)))
			throw new ApiError(290002, "验证码错误");
		state.verifyCodes.remove(phone);
	}

	private static State.User newUser(State state, String nickname) {
		State.User user = new State.User();
		do {
			user.ukey = state.randomKey(6);
		} while (state.users.containsKey(user.ukey));
		user.nickname = nickname;
		state.users.put(user.ukey, user);
		return user;
	}
}
