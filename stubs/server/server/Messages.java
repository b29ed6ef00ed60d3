/*
 * The backend stand-in's private messages (see StandInServer): forum messages between users
 * ("message"), community messages between the members of one tribe ("tribe/message"), the
 * conversation lists and threads, and the blacklist of users and members ("user_detestation",
 * "member/detestation"). Sending and reading keep each user's unread_message count.
 */
package server;

import com.google.gson.Gson;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class Messages {

	static final int CONTENT_MAX = 500;

	private Messages() {
	}

	static void register(final StandInServer server) {
		final State state = server.state;

		// ---- community (tribe) messages ----

		server.on("GET sex/tribe/message", r -> {
			State.User user = r.user();
			if ("by_another_mid".equals(r.param("retrieve_type"))) {
				State.Member other = member(state, Util.requiredInt(r, "mid_another"));
				State.Member me = Community.requireMember(state, other.tribe_id, user.ukey);
				List<State.Message> thread = new ArrayList<State.Message>();
				for (State.Message m : newest(state))
					if (m.tribe_id == other.tribe_id && (m.fromMember == me.id && m.toMember == other.id
							|| m.fromMember == other.id && m.toMember == me.id)) {
						thread.add(m);
						if (m.toMember == me.id)
							m.read = true;
					}
				state.recount(user);
				List<Object> list = new ArrayList<Object>();
				for (State.Message m : Util.page(r, thread))
					list.add(tribeJson(state, m, me));
				return withUser(blocks(state, other.ukey, me.id, user.ukey), blocks(state, user.ukey, other.id, other.ukey), list);
			}
			Map<String, State.Message> latest = new LinkedHashMap<String, State.Message>();
			for (State.Message m : newest(state))
				if (m.tribe_id != 0 && (user.ukey.equals(m.from) || user.ukey.equals(m.to)))
					latest.putIfAbsent(user.ukey.equals(m.from) ? "m" + m.toMember : "m" + m.fromMember, m);
			List<Object> list = new ArrayList<Object>();
			for (State.Message m : Util.page(r, new ArrayList<State.Message>(latest.values())))
				list.add(tribeJson(state, m, state.members.get(user.ukey.equals(m.from) ? m.fromMember : m.toMember)));
			return list;
		});

		server.on("POST sex/tribe/message", r -> {
			State.User user = r.user();
			State.Member other = member(state, Util.requiredInt(r, "mid_another"));
			if (r.param("tribe_id") != null && Util.requiredInt(r, "tribe_id") != other.tribe_id)
				throw new ApiError(Util.INVALID, "对方不是该群落的成员");
			State.Member me = Community.requireMember(state, other.tribe_id, user.ukey);
			if (me.id == other.id)
				throw new ApiError(Util.INVALID, "不能给自己发私信");
			if (blocks(state, other.ukey, me.id, user.ukey))
				throw new ApiError(Util.BLOCKED, "对方已将你加入黑名单");
			State.Message m = newMessage(state, user.ukey, other.ukey, r.required("content"));
			m.tribe_id = other.tribe_id;
			m.fromMember = me.id;
			m.toMember = other.id;
			String type = r.param("c_type") == null ? "text" : r.param("c_type");
			if ("post".equals(type)) {
				if (Community.tribePost(state, Util.requiredInt(r, "addition")).tribe_id != other.tribe_id)
					throw new ApiError(Util.INVALID, "只能分享本群落的帖子");
			} else if ("election".equals(type)) {
				if (Community.election(state, Util.requiredInt(r, "addition")).tribe_id != other.tribe_id)
					throw new ApiError(Util.INVALID, "只能分享本群落的投票");
			} else if (!"text".equals(type)) {
				throw new ApiError(Util.INVALID, "unknown c_type " + type);
			}
			m.c_type = type;
			m.addition = "text".equals(type) ? null : r.param("addition");
			state.messages.add(m);
			state.recount(state.users.get(other.ukey));
			return tribeJson(state, m, me);
		});

		// ---- forum messages ----

		server.on("GET sex/message", r -> {
			State.User user = r.user();
			if ("by_another_ukey".equals(r.param("retrieve_type"))) {
				State.User other = user(state, r.required("ukey_another"));
				List<State.Message> thread = new ArrayList<State.Message>();
				for (State.Message m : newest(state))
					if (m.tribe_id == 0 && (user.ukey.equals(m.from) && other.ukey.equals(m.to)
							|| other.ukey.equals(m.from) && user.ukey.equals(m.to))) {
						thread.add(m);
						if (user.ukey.equals(m.to))
							m.read = true;
					}
				state.recount(user);
				List<Object> list = new ArrayList<Object>();
				for (State.Message m : Util.page(r, thread))
					list.add(forumJson(state, m, user));
				return withUser(blockedUsers(state, other.ukey).contains(user.ukey),
						blockedUsers(state, user.ukey).contains(other.ukey), list);
			}
			Map<String, State.Message> latest = new LinkedHashMap<String, State.Message>();
			for (State.Message m : newest(state))
				if (m.tribe_id == 0 && (user.ukey.equals(m.from) || user.ukey.equals(m.to)))
					latest.putIfAbsent(user.ukey.equals(m.from) ? m.to : m.from, m);
			List<Object> list = new ArrayList<Object>();
			for (State.Message m : Util.page(r, new ArrayList<State.Message>(latest.values())))
				list.add(forumJson(state, m, user));
			return list;
		});

		server.on("POST sex/message", r -> {
			State.User user = r.user();
			State.User other = user(state, r.required("ukey_another"));
			if (other == user)
				throw new ApiError(Util.INVALID, "不能给自己发私信");
			if (blockedUsers(state, other.ukey).contains(user.ukey))
				throw new ApiError(Util.BLOCKED, "对方已将你加入黑名单");
			State.Message m = newMessage(state, user.ukey, other.ukey, r.required("content"));
			state.messages.add(m);
			state.recount(other);
			return forumJson(state, m, user);
		});

		// ---- blacklist ----

		server.on("GET sex/user_detestation", r -> {
			State.User user = r.user();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (String ukey : blockedUsers(state, user.ukey)) {
				State.User u = state.users.get(ukey);
				list.add(blacklisted(0, u.ukey, u.nickname, u.avatar));
			}
			if (Util.flag(r, "with_in_tribe"))
				for (int id : blockedMembers(state, user.ukey)) {
					State.Member m = state.members.get(id);
					list.add(blacklisted(m.id, m.ukey, m.nickname, m.icon));
				}
			Collections.reverse(list); // the latest blocked first
			return Util.page(r, list);
		});

		server.on("POST sex/user_detestation", r -> {
			State.User user = r.user();
			State.User other = user(state, r.required("ukey_detestation"));
			if (other == user)
				throw new ApiError(Util.INVALID, "不能把自己加入黑名单");
			blockedUsers(state, user.ukey).add(other.ukey);
			return Util.ok();
		});

		server.on("DELETE sex/user_detestation", r -> {
			if (!blockedUsers(state, r.user().ukey).remove(r.required("ukey_detestation")))
				throw new ApiError(Util.NOT_FOUND, "该用户不在黑名单中");
			return Util.ok();
		});

		server.on("POST sex/member/detestation", r -> {
			State.User user = r.user();
			State.Member other = member(state, Util.requiredInt(r, "mid_detestation"));
			if (other.ukey.equals(user.ukey))
				throw new ApiError(Util.INVALID, "不能把自己加入黑名单");
			blockedMembers(state, user.ukey).add(other.id);
			return Util.ok();
		});

		server.on("DELETE sex/member/detestation", r -> {
			if (!blockedMembers(state, r.user().ukey).remove(Util.requiredInt(r, "mid_detestation")))
				throw new ApiError(Util.NOT_FOUND, "该成员不在黑名单中");
			return Util.ok();
		});
	}

	/** All messages, the newest first. */
	private static List<State.Message> newest(State state) {
		List<State.Message> list = new ArrayList<State.Message>(state.messages);
		list.sort((a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Integer.compare(b.id, a.id));
		return list;
	}

	private static State.Message newMessage(State state, String from, String to, String content) throws ApiError {
		String text = content.trim();
		if (text.isEmpty())
			throw new ApiError(100001, "missing parameter content");
		if (text.length() > CONTENT_MAX)
			throw new ApiError(Util.INVALID, "私信不能超过" + CONTENT_MAX + "字");
		State.Message m = new State.Message();
		m.id = state.nextId();
		m.from = from;
		m.to = to;
		m.content = text;
		m.created = state.now();
		return m;
	}

	private static State.Member member(State state, int id) throws ApiError {
		State.Member m = state.members.get(id);
		if (m == null)
			throw new ApiError(Util.NOT_FOUND, "群落成员不存在");
		return m;
	}

	private static State.User user(State state, String ukey) throws ApiError {
		State.User u = state.users.get(ukey);
		if (u == null)
			throw new ApiError(290005, "用户不存在");
		return u;
	}

	static LinkedHashSet<String> blockedUsers(State state, String ukey) {
		return state.blockedUsers.computeIfAbsent(ukey, k -> new LinkedHashSet<String>());
	}

	static LinkedHashSet<Integer> blockedMembers(State state, String ukey) {
		return state.blockedMembers.computeIfAbsent(ukey, k -> new LinkedHashSet<Integer>());
	}

	/** Whether the user ukey blocked a member (by member id) or that member's user (by ukey). */
	private static boolean blocks(State state, String ukey, int memberId, String memberUkey) {
		return blockedMembers(state, ukey).contains(memberId) || blockedUsers(state, ukey).contains(memberUkey);
	}

	private static Map<String, Object> withUser(boolean detested, boolean detesting, List<Object> messages) {
		Map<String, Object> map = Util.ok();
		map.put("is_detested", detested);
		map.put("is_detesting", detesting);
		map.put("user_another_enable_message", !detested);
		map.put("messages", messages);
		return map;
	}

	private static Map<String, Object> blacklisted(int id, String ukey, String nickname, String avatar) {
		Map<String, Object> map = Util.ok();
		map.put("id", id);
		map.put("ukey", ukey);
		map.put("nickname", nickname);
		map.put("avatar", avatar);
		return map;
	}

	/** A community message as seen by the member me; shares carry {content, post|election} as JSON text. */
	private static Map<String, Object> tribeJson(State state, State.Message m, State.Member me) {
		boolean sent = m.fromMember == me.id;
		Map<String, Object> map = Util.ok();
		map.put("id", m.id);
		map.put("direction", sent ? "send" : "receive");
		map.put("date_created", State.date(m.created));
		map.put("c_type", m.c_type);
		map.put("addition", m.addition);
		String content = m.content;
		if (!"text".equals(m.c_type)) {
			Map<String, Object> wrapper = Util.ok();
			wrapper.put("content", m.content);
			int id = Integer.parseInt(m.addition);
			if ("post".equals(m.c_type))
				wrapper.put("post", Community.postJson(state, state.tribePosts.get(id), me));
			else
				wrapper.put("election", Community.voteJson(state, state.elections.get(id), me));
			content = new Gson().toJson(wrapper);
		}
		map.put("content", content);
		map.put("mid_owner", Community.memberJson(me));
		map.put("mid_another", Community.memberJson(state.members.get(sent ? m.toMember : m.fromMember)));
		return map;
	}

	private static Map<String, Object> forumJson(State state, State.Message m, State.User me) {
		boolean sent = me.ukey.equals(m.from);
		String other = sent ? m.to : m.from;
		Map<String, Object> map = Util.ok();
		map.put("id", m.id);
		map.put("direction", sent ? "send" : "receive");
		map.put("date_created", State.date(m.created));
		map.put("content", m.content);
		map.put("ukey_owner", me.ukey);
		map.put("ukey_another", other);
		map.put("user_owner", me.author());
		map.put("user_another", state.users.get(other).author());
		return map;
	}
}
