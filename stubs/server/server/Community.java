/*
 * The backend stand-in's community ("tribe", 群落) endpoints (see StandInServer): tribes, members and
 * their group nicknames, random names, tribe posts, replies and likes, elections (votes) with their
 * replies, and the tribe notices these actions leave for the people concerned.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Community {

	static final int NOT_MEMBER = 290029;
	static final int NAME_TAKEN = 290032;
	static final int NICKNAME_MAX = 14;
	static final int POST_MAX = 1024;
	static final int TITLE_MAX = 50;
	static final int OPTION_MAX = 16;

	private Community() {
	}

	static void register(final StandInServer server) {
		final State state = server.state;

		// ---- tribes ----

		server.on("GET sex/tribe", r -> {
			if (r.param("tribe_id") != null) {
				JsonObject t = tribe(state, Util.requiredInt(r, "tribe_id"));
				if (Util.flag(r, "with_only_post_count")) {
					Map<String, Object> map = Util.ok();
					map.put("id", Util.num(t, "id", 0));
					map.put("posts_count", postsCount(state, Util.num(t, "id", 0)));
					return map;
				}
				return tribeJson(state, t, r);
			}
			String type = r.param("retrieve_type");
			List<JsonObject> list = new ArrayList<JsonObject>();
			if ("all".equals(type)) {
				list.addAll(state.tribes.values());
			} else if ("by_board".equals(type)) {
				int board = Util.requiredInt(r, "board_id");
				for (JsonObject t : state.tribes.values())
					if (Util.num(t, "board_id", 0) == board)
						list.add(t);
			} else {
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + type);
			}
			list.sort(Comparator.comparing((JsonObject t) -> !Util.bool(t, "is_stick")).thenComparing(t -> Util.num(t, "id", 0)));
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			for (JsonObject t : Util.page(r, list))
				result.add(tribeJson(state, t, r));
			return result;
		});

		// ---- members ----

		server.on("GET sex/tribe_member", r -> {
			int tribeId = Util.num(tribe(state, Util.requiredInt(r, "tribe_id")), "id", 0);
			String ukey = r.param("ukey") != null ? r.param("ukey") : r.user().ukey;
			return memberJson(requireMember(state, tribeId, ukey));
		});

		server.on("POST sex/tribe_member", r -> {
			State.User user = r.user();
			JsonObject body = r.json();
			int tribeId = Util.num(tribe(state, Util.num(body, "tribe_id", 0)), "id", 0);
			String ukey = Util.str(body, "ukey");
			if (ukey != null && !ukey.equals(user.ukey))
				throw new ApiError(Util.FORBIDDEN, "只能以自己的身份加入群落");
			State.Member existing = member(state, tribeId, user.ukey);
			if (existing != null)
				return memberJson(existing);
			String nickname = checkNickname(state, tribeId, Util.need(body, "nickname"), null);
			String gender = Util.str(body, "gender");
			State.Member m = new State.Member();
			m.id = state.nextId();
			m.tribe_id = tribeId;
			m.ukey = user.ukey;
			m.nickname = nickname;
			m.gender = "female".equals(gender) || "male".equals(gender) ? gender : user.gender;
			m.icon = memberIcon(m.gender);
			state.members.put(m.id, m);
			return memberJson(m);
		});

		// renames a membership: one's own, or any of the tribe's as its manager
		server.on("PUT sex/tribe_member", r -> {
			State.User user = r.user();
			int tribeId = Util.num(tribe(state, Util.requiredInt(r, "tribe_id")), "id", 0);
			State.Member target = requireMember(state, tribeId, r.required("ukey"));
			if (!target.ukey.equals(user.ukey) && !isManager(member(state, tribeId, user.ukey)))
				throw new ApiError(Util.FORBIDDEN, "只能修改自己的群昵称");
			if (r.param("nickname") != null)
				target.nickname = checkNickname(state, tribeId, r.param("nickname"), target);
			return memberJson(target);
		});

		server.on("GET sex/tribe_random_name", r -> {
			int tribeId = Util.num(tribe(state, Util.requiredInt(r, "tribe_id")), "id", 0);
			String gender = r.param("name_gender");
			JsonObject words = state.seed.getAsJsonObject("tribe_random_names");
			List<String> candidates = new ArrayList<String>();
			for (JsonElement prefix : words.getAsJsonArray("prefixes"))
				for (String g : new String[] { "male", "female" })
					if (gender == null || !("male".equals(gender) || "female".equals(gender)) || g.equals(gender))
						for (JsonElement noun : words.getAsJsonArray(g)) {
							String name = prefix.getAsString() + noun.getAsString();
							if (name.length() <= NICKNAME_MAX && !nicknameTaken(state, tribeId, name, null))
								candidates.add(name);
						}
			Collections.shuffle(candidates);
			Map<String, Object> map = Util.ok();
			map.put("tribe_id", tribeId);
			map.put("random_name", candidates.subList(0, Math.min(6, candidates.size())));
			return map;
		});

		// ---- posts ----

		server.on("GET sex/tribe_post", r -> {
			State.User viewer = r.userOrNull();
			if (r.param("post_id") != null) {
				State.TribePost p = tribePost(state, Util.requiredInt(r, "post_id"));
				if (viewer != null)
					Forum.readNotices(state, viewer, String.valueOf(p.id), "tribe_post_liking");
				return postJson(state, p, viewer == null ? null : member(state, p.tribe_id, viewer.ukey));
			}
			if (!"by_tribe".equals(r.param("retrieve_type")))
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + r.param("retrieve_type"));
			int tribeId = Util.num(tribe(state, Util.requiredInt(r, "tribe_id")), "id", 0);
			boolean stuck = Util.flag(r, "is_stick");
			List<State.TribePost> list = new ArrayList<State.TribePost>();
			for (State.TribePost p : state.tribePosts.values())
				if (p.tribe_id == tribeId && !p.deleted && (!stuck || p.stuck != 0))
					list.add(p);
			list.sort(stuck ? (a, b) -> Long.compare(b.stuck, a.stuck) : (a, b) -> Long.compare(b.created, a.created));
			State.Member me = viewer == null ? null : member(state, tribeId, viewer.ukey);
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			for (State.TribePost p : Util.page(r, list))
				result.add(postJson(state, p, me));
			return result;
		});

		server.on("POST sex/tribe_post", r -> {
			State.User user = r.user();
			JsonObject body = r.json();
			JsonObject t = tribe(state, Util.num(body, "tribe_id", 0));
			State.Member m = canPublish(state, t, user, "post");
			String content = Util.str(body, "content") == null ? "" : Util.str(body, "content").trim();
			String image = Util.uploadedImage(state, Util.str(body, "image"));
			if (content.isEmpty() && image == null)
				throw new ApiError(100001, "missing parameter content");
			if (content.length() > POST_MAX)
				throw new ApiError(Util.INVALID, "内容不能超过" + POST_MAX + "字");
			State.TribePost p = new State.TribePost();
			p.id = state.nextId();
			p.tribe_id = m.tribe_id;
			p.member_id = m.id;
			p.content = content;
			p.image = Util.imageUrl(image);
			p.coordinate = Util.str(body, "coordinate");
			p.created = state.now();
			p.lastReplied = p.created;
			state.tribePosts.put(p.id, p);
			return postJson(state, p, m);
		});

		server.on("DELETE sex/tribe_post", r -> {
			State.User user = r.user();
			State.TribePost p = tribePost(state, Util.requiredInt(r, "post_id"));
			mayDelete(state, user, p.tribe_id, p.member_id);
			p.deleted = true;
			return Util.ok();
		});

		server.on("POST sex/tribe_post_liking", r -> {
			State.User user = r.user();
			State.TribePost p = tribePost(state, Util.requiredInt(r, "post_id"));
			State.Member m = requireMember(state, p.tribe_id, user.ukey);
			if (!p.likers.add(m.id))
				throw new ApiError(Util.INVALID, "已经赞过了");
			Forum.notify(state, user, state.members.get(p.member_id).ukey, true, "tribe_post_liking", String.valueOf(p.id),
					url("post", p.id), m.nickname + " 赞了你在「" + tribeName(state, p.tribe_id) + "」的帖子：" + excerpt(p.content));
			return Util.ok();
		});

		server.on("DELETE sex/tribe_post_liking", r -> {
			State.User user = r.user();
			State.TribePost p = tribePost(state, Util.requiredInt(r, "post_id"));
			State.Member m = requireMember(state, p.tribe_id, user.ukey);
			if (!p.likers.remove(m.id))
				throw new ApiError(Util.INVALID, "还没有赞过");
			return Util.ok();
		});

		// ---- post replies ----

		server.on("GET sex/tribe_post_reply", r -> {
			if (r.param("reply_id") != null) {
				State.TribeReply reply = reply(state, Util.requiredInt(r, "reply_id"), false);
				State.User viewer = r.userOrNull();
				if (viewer != null)
					Forum.readNotices(state, viewer, String.valueOf(reply.id), "tribe_post_replied", "tribe_reply_replied");
				return replyJson(state, reply, true);
			}
			if (!"by_post".equals(r.param("retrieve_type")))
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + r.param("retrieve_type"));
			State.TribePost p = tribePost(state, Util.requiredInt(r, "post_id"));
			return replyList(state, r, p.id, 0);
		});

		server.on("POST sex/tribe_post_reply", r -> {
			State.User user = r.user();
			JsonObject body = r.json();
			State.TribePost p = tribePost(state, Util.num(body, "post_id", 0));
			State.Member m = requireMember(state, p.tribe_id, user.ukey);
			State.TribeReply referred = Util.num(body, "referrer_id", 0) == 0 ? null : reply(state, Util.num(body, "referrer_id", 0), false);
			if (referred != null && referred.post_id != p.id)
				throw new ApiError(Util.INVALID, "回复不属于该帖子");
			State.TribeReply reply = newReply(state, m, Util.need(body, "content"), referred);
			reply.post_id = p.id;
			p.lastReplied = reply.created;
			String tribe = tribeName(state, p.tribe_id);
			Forum.notify(state, user, state.members.get(p.member_id).ukey, true, "tribe_post_replied", String.valueOf(reply.id),
					url("post", p.id), m.nickname + " 回复了你在「" + tribe + "」的帖子：" + excerpt(reply.content));
			if (referred != null && referred.member_id != p.member_id)
				Forum.notify(state, user, state.members.get(referred.member_id).ukey, true, "tribe_reply_replied", String.valueOf(reply.id),
						url("post", p.id), m.nickname + " 回复了你在「" + tribe + "」的回复：" + excerpt(reply.content));
			return replyJson(state, reply, true);
		});

		server.on("DELETE sex/tribe_post_reply", r -> {
			State.User user = r.user();
			State.TribeReply reply = reply(state, Util.requiredInt(r, "reply_id"), false);
			State.TribePost p = state.tribePosts.get(reply.post_id);
			// the reply's author, the post's author and the tribe's managers may remove it
			if (!ukeyOf(state, p.member_id).equals(user.ukey))
				mayDelete(state, user, p.tribe_id, reply.member_id);
			reply.deleted = true;
			return Util.ok();
		});

		// ---- elections (votes) ----

		server.on("GET sex/tribe/election", r -> {
			State.User viewer = r.userOrNull();
			if (r.param("election_id") != null) {
				State.Election e = election(state, Util.requiredInt(r, "election_id"));
				if (viewer != null)
					Forum.readNotices(state, viewer, String.valueOf(e.id), "tribe_election_voted");
				return voteJson(state, e, viewer == null ? null : member(state, e.tribe_id, viewer.ukey));
			}
			if (!"by_tribe".equals(r.param("retrieve_type")))
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + r.param("retrieve_type"));
			int tribeId = Util.num(tribe(state, Util.requiredInt(r, "tribe_id")), "id", 0);
			boolean stuck = Util.flag(r, "is_stick");
			State.Member voter = r.param("member_id") != null ? state.members.get(Util.requiredInt(r, "member_id"))
					: viewer == null ? null : member(state, tribeId, viewer.ukey);
			List<State.Election> list = new ArrayList<State.Election>();
			for (State.Election e : state.elections.values())
				if (e.tribe_id == tribeId && !e.deleted && (!stuck || e.stuck != 0))
					list.add(e);
			list.sort(stuck ? (a, b) -> Long.compare(b.stuck, a.stuck) : (a, b) -> Long.compare(b.created, a.created));
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			for (State.Election e : Util.page(r, list))
				result.add(voteJson(state, e, voter));
			return result;
		});

		server.on("POST sex/tribe/election", r -> {
			State.User user = r.user();
			JsonObject body = r.json();
			JsonObject t = tribe(state, Util.num(body, "tribe_id", 0));
			State.Member m = canPublish(state, t, user, "election");
			String title = Util.need(body, "title").trim();
			if (title.length() > TITLE_MAX)
				throw new ApiError(Util.INVALID, "标题不能超过" + TITLE_MAX + "字");
			State.Election e = new State.Election();
			if (body.has("options") && body.get("options").isJsonArray())
				for (JsonElement o : body.getAsJsonArray("options")) {
					String option = o.isJsonObject() ? Util.str(o.getAsJsonObject(), "option") : o.getAsString();
					if (option == null || option.trim().isEmpty())
						continue;
					if (option.trim().length() > OPTION_MAX)
						throw new ApiError(Util.INVALID, "选项不能超过" + OPTION_MAX + "字");
					e.options.add(option.trim());
				}
			if (e.options.size() < 2 || e.options.size() > 5)
				throw new ApiError(Util.INVALID, "有内容的选项必须有2到5个");
			e.id = state.nextId();
			e.tribe_id = m.tribe_id;
			e.member_id = m.id;
			e.title = title;
			e.image = Util.imageUrl(Util.uploadedImage(state, Util.str(body, "image")));
			e.coordinate = Util.str(body, "coordinate");
			e.created = state.now();
			state.elections.put(e.id, e);
			return voteJson(state, e, m);
		});

		server.on("DELETE sex/tribe/election", r -> {
			State.User user = r.user();
			State.Election e = election(state, Util.requiredInt(r, "election_id"));
			mayDelete(state, user, e.tribe_id, e.member_id);
			e.deleted = true;
			return Util.ok();
		});

		server.on("POST sex/tribe/election/vote", r -> {
			State.User user = r.user();
			State.Election e = election(state, Util.requiredInt(r, "election_id"));
			State.Member m = requireMember(state, e.tribe_id, user.ukey);
			if (Util.requiredInt(r, "member_id") != m.id)
				throw new ApiError(Util.FORBIDDEN, "只能以自己的成员身份投票");
			String option = r.required("option");
			int index;
			try {
				index = Integer.parseInt(option.replaceFirst("^option", ""));
			} catch (NumberFormatException ex) {
				throw new ApiError(Util.INVALID, "option must be option<index>");
			}
			if (index < 0 || index >= e.options.size())
				throw new ApiError(Util.INVALID, "没有这个选项");
			if (e.votes.containsKey(m.id))
				throw new ApiError(Util.INVALID, "已经投过票了");
			e.votes.put(m.id, index);
			Forum.notify(state, user, ukeyOf(state, e.member_id), true, "tribe_election_voted", String.valueOf(e.id),
					url("election", e.id), m.nickname + " 参与了你在「" + tribeName(state, e.tribe_id) + "」发起的投票：" + excerpt(e.title));
			return Util.ok();
		});

		server.on("GET sex/tribe/election/reply", r -> {
			if (r.param("reply_id") != null) {
				State.TribeReply reply = reply(state, Util.requiredInt(r, "reply_id"), true);
				State.User viewer = r.userOrNull();
				if (viewer != null)
					Forum.readNotices(state, viewer, String.valueOf(reply.id), "tribe_election_replied", "tribe_election_reply_replied");
				return replyJson(state, reply, true);
			}
			if (!"by_election".equals(r.param("retrieve_type")))
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + r.param("retrieve_type"));
			State.Election e = election(state, Util.requiredInt(r, "election_id"));
			return replyList(state, r, 0, e.id);
		});

		server.on("POST sex/tribe/election/reply", r -> {
			State.User user = r.user();
			State.Election e = election(state, Util.requiredInt(r, "id"));
			State.Member m = requireMember(state, e.tribe_id, user.ukey);
			int referrer = Util.intParam(r, "referrer_id", 0);
			State.TribeReply referred = referrer == 0 ? null : reply(state, referrer, true);
			if (referred != null && referred.election_id != e.id)
				throw new ApiError(Util.INVALID, "回复不属于该投票");
			State.TribeReply reply = newReply(state, m, r.required("content"), referred);
			reply.election_id = e.id;
			String tribe = tribeName(state, e.tribe_id);
			Forum.notify(state, user, ukeyOf(state, e.member_id), true, "tribe_election_replied", String.valueOf(reply.id),
					url("election", e.id), m.nickname + " 回复了你在「" + tribe + "」发起的投票：" + excerpt(reply.content));
			if (referred != null && referred.member_id != e.member_id)
				Forum.notify(state, user, ukeyOf(state, referred.member_id), true, "tribe_election_reply_replied", String.valueOf(reply.id),
						url("election", e.id), m.nickname + " 回复了你在「" + tribe + "」的回复：" + excerpt(reply.content));
			return replyJson(state, reply, true);
		});

		server.on("DELETE sex/tribe/election/reply", r -> {
			State.User user = r.user();
			State.TribeReply reply = reply(state, Util.requiredInt(r, "reply_id"), true);
			State.Election e = state.elections.get(reply.election_id);
			if (!ukeyOf(state, e.member_id).equals(user.ukey))
				mayDelete(state, user, e.tribe_id, reply.member_id);
			reply.deleted = true;
			return Util.ok();
		});
	}

	// ---- tribes and members ----

	/** A member's picture: the tribes show one per gender instead of the user's own avatar. */
	static String memberIcon(String gender) {
		return Util.imageUrl("seed/member_" + ("female".equals(gender) ? "female" : "male") + ".png");
	}

	static JsonObject tribe(State state, int id) throws ApiError {
		JsonObject t = state.tribes.get(id);
		if (t == null)
			throw new ApiError(Util.NOT_FOUND, "群落不存在");
		return t;
	}

	private static String tribeName(State state, int id) {
		return Util.str(state.tribes.get(id), "name");
	}

	/** Posts and elections count alike (the app's unread badge compares this number). */
	private static int postsCount(State state, int tribeId) {
		int n = 0;
		for (State.TribePost p : state.tribePosts.values())
			if (p.tribe_id == tribeId && !p.deleted)
				n++;
		for (State.Election e : state.elections.values())
			if (e.tribe_id == tribeId && !e.deleted)
				n++;
		return n;
	}

	private static Map<String, Object> tribeJson(State state, JsonObject t, Request r) {
		int id = Util.num(t, "id", 0);
		Map<String, Object> map = Util.ok();
		map.put("id", id);
		map.put("name", Util.str(t, "name"));
		map.put("ukey_creator", Util.str(t, "ukey_creator"));
		map.put("is_stick", Util.bool(t, "is_stick"));
		map.put("description", Util.str(t, "description"));
		map.put("regulation", Util.str(t, "regulation"));
		map.put("date_created", t.has("hours_ago") ? State.date(state.now() - (long) (t.get("hours_ago").getAsDouble() * 3600000L)) : null);
		map.put("icon", Util.imageUrl(Util.str(t, "icon")));
		map.put("tribe_type", Util.str(t, "tribe_type"));
		map.put("posts_count", postsCount(state, id));
		if (Util.flag(r, "with_tribe_config")) {
			JsonObject c = t.has("tribe_config") ? t.getAsJsonObject("tribe_config") : new JsonObject();
			Map<String, Object> config = Util.ok();
			config.put("tribe_id", id);
			config.put("is_admin_publish", Util.bool(c, "is_admin_publish"));
			config.put("gender", Util.str(c, "gender") == null ? "" : Util.str(c, "gender"));
			config.put("age_min", Util.num(c, "age_min", 0));
			config.put("age_max", Util.num(c, "age_max", 0));
			config.put("color_bg", Util.str(c, "color_bg"));
			config.put("image_bg", Util.imageUrl(Util.str(c, "image_bg")));
			config.put("icon", Util.imageUrl(Util.str(c, "icon")));
			config.put("liking_icon", Util.imageUrl(Util.str(c, "liking_icon")));
			config.put("liking_content", Util.str(c, "liking_content"));
			config.put("date_start", Util.str(c, "date_start"));
			config.put("date_end", Util.str(c, "date_end"));
			map.put("tribe_config", config);
		}
		if (Util.flag(r, "with_creator")) {
			State.Member creator = member(state, id, Util.str(t, "ukey_creator"));
			map.put("tribe_creator", creator == null ? null : memberJson(creator));
		}
		return map;
	}

	static State.Member member(State state, int tribeId, String ukey) {
		for (State.Member m : state.members.values())
			if (m.tribe_id == tribeId && m.ukey.equals(ukey))
				return m;
		return null;
	}

	static State.Member requireMember(State state, int tribeId, String ukey) throws ApiError {
		State.Member m = member(state, tribeId, ukey);
		if (m == null)
			throw new ApiError(NOT_MEMBER, "你还不是该群落的成员");
		return m;
	}

	private static String ukeyOf(State state, int memberId) {
		return state.members.get(memberId).ukey;
	}

	static boolean isManager(State.Member m) {
		return m != null && ("manager".equals(m.role) || "creator".equals(m.role) || "developer".equals(m.role));
	}

	static Map<String, Object> memberJson(State.Member m) {
		Map<String, Object> map = Util.ok();
		map.put("id", m.id);
		map.put("tribe_id", m.tribe_id);
		map.put("ukey", m.ukey);
		map.put("nickname", m.nickname);
		map.put("icon", m.icon);
		map.put("role", m.role);
		map.put("gender", m.gender);
		return map;
	}

	private static boolean nicknameTaken(State state, int tribeId, String nickname, State.Member self) {
		for (State.Member m : state.members.values())
			if (m.tribe_id == tribeId && m != self && m.nickname.equalsIgnoreCase(nickname))
				return true;
		return false;
	}

	/** The group nickname policy: 1 to 14 characters, unique within the tribe. */
	private static String checkNickname(State state, int tribeId, String nickname, State.Member self) throws ApiError {
		String name = nickname.trim();
		if (name.isEmpty() || name.length() > NICKNAME_MAX)
			throw new ApiError(Util.INVALID, "群昵称需为1到" + NICKNAME_MAX + "个字");
		if (nicknameTaken(state, tribeId, name, self))
			throw new ApiError(NAME_TAKEN, "该昵称已被占用");
		return name;
	}

	/** The member the user publishes as, after the tribe's type and its tribe_config rules. */
	private static State.Member canPublish(State state, JsonObject t, State.User user, String type) throws ApiError {
		if (!type.equals(Util.str(t, "tribe_type")))
			throw new ApiError(Util.INVALID, "该群落不能发布这种内容");
		State.Member m = requireMember(state, Util.num(t, "id", 0), user.ukey);
		JsonObject c = t.has("tribe_config") ? t.getAsJsonObject("tribe_config") : new JsonObject();
		String gender = Util.str(c, "gender");
		if (gender != null && !gender.isEmpty() && !gender.equalsIgnoreCase(user.gender))
			throw new ApiError(Util.FORBIDDEN, "该群落仅限" + ("female".equals(gender) ? "女生" : "男生") + "发布");
		if (Util.bool(c, "is_admin_publish") && !isManager(m))
			throw new ApiError(Util.FORBIDDEN, "该群落仅限管理员发布");
		return m;
	}

	/** The author of the content, or a manager of its tribe, may delete it. */
	private static void mayDelete(State state, State.User user, int tribeId, int authorMemberId) throws ApiError {
		if (!ukeyOf(state, authorMemberId).equals(user.ukey) && !isManager(member(state, tribeId, user.ukey)))
			throw new ApiError(Util.FORBIDDEN, "没有删除的权限");
	}

	private static String url(String kind, int id) {
		return Util.WEB_HOST + "tribe/" + kind + "/" + id;
	}

	private static String excerpt(String text) {
		return text.length() > 30 ? text.substring(0, 30) + "…" : text;
	}

	// ---- posts and elections ----

	static State.TribePost tribePost(State state, int id) throws ApiError {
		State.TribePost p = state.tribePosts.get(id);
		if (p == null || p.deleted)
			throw new ApiError(Util.NOT_FOUND, "帖子不存在或已被删除");
		return p;
	}

	static State.Election election(State state, int id) throws ApiError {
		State.Election e = state.elections.get(id);
		if (e == null || e.deleted)
			throw new ApiError(Util.NOT_FOUND, "投票不存在或已被删除");
		return e;
	}

	/** A tribe post as the app's CommunityPost reads it; viewer (a member or null) decides the current_user_* flags. */
	static Map<String, Object> postJson(State state, State.TribePost p, State.Member viewer) {
		int replies = 0;
		boolean replied = false;
		for (State.TribeReply reply : state.tribeReplies.values())
			if (reply.post_id == p.id && !reply.deleted) {
				replies++;
				replied |= viewer != null && reply.member_id == viewer.id;
			}
		Map<String, Object> map = Util.ok();
		map.put("id", p.id);
		map.put("tribe_id", p.tribe_id);
		map.put("content", p.content);
		map.put("image", p.image);
		map.put("coordinate", p.coordinate);
		map.put("date_created", State.date(p.created));
		map.put("date_last_replied", State.date(p.lastReplied));
		map.put("is_stick", p.stuck != 0);
		map.put("date_is_stick", State.date(p.stuck));
		map.put("ukey_author", ukeyOf(state, p.member_id));
		map.put("user_tribe", memberJson(state.members.get(p.member_id)));
		map.put("replies_count", replies);
		map.put("reply_count", replies);
		map.put("likings_count", p.likers.size());
		map.put("posts_count", postsCount(state, p.tribe_id));
		map.put("current_user_has_liked", viewer != null && p.likers.contains(viewer.id));
		map.put("current_user_has_replied", replied);
		return map;
	}

	/** An election as the app's Vote reads it; voted is the voter's option index, -1 when none. */
	static Map<String, Object> voteJson(State state, State.Election e, State.Member voter) {
		int replies = 0;
		for (State.TribeReply reply : state.tribeReplies.values())
			if (reply.election_id == e.id && !reply.deleted)
				replies++;
		List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < e.options.size(); i++) {
			int votes = 0;
			for (int chosen : e.votes.values())
				if (chosen == i)
					votes++;
			Map<String, Object> option = Util.ok();
			option.put("option", e.options.get(i));
			option.put("op_votes", votes);
			options.add(option);
		}
		Map<String, Object> map = Util.ok();
		map.put("id", e.id);
		map.put("tribe_id", e.tribe_id);
		map.put("member_id", e.member_id);
		map.put("tribe_member", memberJson(state.members.get(e.member_id)));
		map.put("title", e.title);
		map.put("image", e.image);
		map.put("coordinate", e.coordinate);
		map.put("date_created", State.date(e.created));
		map.put("is_sticked", e.stuck != 0);
		map.put("date_sticked", State.date(e.stuck));
		map.put("is_reviewed", true);
		map.put("replies_count", replies);
		map.put("options", options);
		Integer voted = voter == null ? null : e.votes.get(voter.id);
		map.put("voted", voted == null ? -1 : voted);
		return map;
	}

	// ---- replies ----

	private static State.TribeReply reply(State state, int id, boolean ofElection) throws ApiError {
		State.TribeReply reply = state.tribeReplies.get(id);
		boolean gone = reply == null || reply.deleted || (ofElection ? reply.election_id == 0 : reply.post_id == 0)
				|| (reply.post_id != 0 ? state.tribePosts.get(reply.post_id).deleted : state.elections.get(reply.election_id).deleted);
		if (gone)
			throw new ApiError(Util.NOT_FOUND, "回复不存在或已被删除");
		return reply;
	}

	private static State.TribeReply newReply(State state, State.Member m, String content, State.TribeReply referred) throws ApiError {
		String text = content.trim();
		if (text.isEmpty())
			throw new ApiError(100001, "missing parameter content");
		if (text.length() > POST_MAX)
			throw new ApiError(Util.INVALID, "回复不能超过" + POST_MAX + "字");
		State.TribeReply reply = new State.TribeReply();
		reply.id = state.nextId();
		reply.member_id = m.id;
		reply.content = text;
		reply.created = state.now();
		reply.referrer_id = referred == null ? 0 : referred.id;
		state.tribeReplies.put(reply.id, reply);
		return reply;
	}

	/** The replies of a post (postId) or an election (electionId), oldest first. */
	private static List<Map<String, Object>> replyList(State state, Request r, int postId, int electionId) throws ApiError {
		List<State.TribeReply> list = new ArrayList<State.TribeReply>();
		for (State.TribeReply reply : state.tribeReplies.values())
			if (!reply.deleted && (postId != 0 ? reply.post_id == postId : reply.election_id == electionId))
				list.add(reply);
		list.sort(Comparator.comparingLong((State.TribeReply reply) -> reply.created).thenComparingInt(reply -> reply.id));
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (State.TribeReply reply : Util.page(r, list))
			result.add(replyJson(state, reply, true));
		return result;
	}

	/** A reply as CommunityReply / CommunityVoteReply read it, with the reply it answers one level deep. */
	private static Map<String, Object> replyJson(State state, State.TribeReply reply, boolean withReferred) {
		State.Member m = state.members.get(reply.member_id);
		Map<String, Object> map = Util.ok();
		map.put("id", reply.id);
		map.put("content", reply.deleted ? "该回复已被删除" : reply.content);
		map.put("date_created", State.date(reply.created));
		map.put("user_tribe", memberJson(m));
		map.put("ukey_author", m.ukey);
		map.put("member_id", m.id);
		if (reply.post_id != 0)
			map.put("post_id", reply.post_id);
		else
			map.put("election_id", reply.election_id);
		State.TribeReply referred = state.tribeReplies.get(reply.referrer_id);
		if (withReferred && referred != null)
			map.put("referred_reply", replyJson(state, referred, false));
		return map;
	}
}
