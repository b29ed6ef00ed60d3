/*
 * Loads what seed.json holds into the backend stand-in's State: the users an admin made, forum posts
 * and replies, tribes with their members, posts, replies and elections, and a few private messages.
 * Boards, tags, topics, tribes' settings and the registry stay in State.seed and are read from there.
 * Times in the seed are "hours_ago", counted from the moment the state is reset.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Seed {

	private Seed() {
	}

	static void load(State state) {
		long now = state.now();
		for (JsonObject o : array(state.seed, "users")) {
			State.User u = new State.User();
			u.ukey = Util.str(o, "ukey");
			u.phone = Util.str(o, "phone");
			u.email = Util.str(o, "email");
			u.password = Util.str(o, "password");
			u.nickname = Util.str(o, "nickname");
			if (o.has("gender"))
				u.gender = Util.str(o, "gender");
			if (o.has("description"))
				u.description = Util.str(o, "description");
			u.avatar = Util.imageUrl(Util.str(o, "avatar"));
			u.score = Util.num(o, "score", 0);
			if (o.has("title"))
				u.title = Util.str(o, "title");
			u.is_star = Util.bool(o, "is_star");
			u.is_identified = Util.bool(o, "is_identified");
			if (o.has("identification_info"))
				u.identification_info = Util.str(o, "identification_info");
			state.users.put(u.ukey, u);
			Forum.updateLevel(state, u);
		}
		for (JsonObject o : array(state.seed, "posts")) {
			State.Post p = new State.Post();
			p.id = Util.num(o, "id", 0);
			p.board_id = Util.num(o, "board_id", 0);
			p.ukey = Util.str(o, "ukey");
			p.title = Util.str(o, "title");
			p.content = Util.escape(Util.str(o, "content")).replace("\n", "<br/>");
			p.created = ago(now, o, "hours_ago");
			p.lastReplied = p.created;
			p.recommended = o.has("recommended_hours_ago") ? ago(now, o, "recommended_hours_ago") : 0;
			p.digest = Util.bool(o, "digest");
			p.stick = Util.bool(o, "stick");
			for (JsonElement e : list(o, "tags"))
				p.tags.add(e.getAsInt());
			for (JsonElement e : list(o, "topics"))
				p.topics.add(e.getAsInt());
			p.dimension = Util.num(o, "dimension", 0);
			p.single = Util.bool(o, "single");
			state.posts.put(p.id, p);
		}
		for (JsonObject o : array(state.seed, "replies")) {
			State.Reply r = new State.Reply();
			r.id = Util.num(o, "id", 0);
			r.post_id = Util.num(o, "post_id", 0);
			r.ukey = Util.str(o, "ukey");
			r.content = Util.escape(Util.str(o, "content")).replace("\n", "<br/>");
			r.created = ago(now, o, "hours_ago");
			r.referrer_id = Util.num(o, "referrer_id", 0);
			State.Post post = state.posts.get(r.post_id);
			r.floor = Forum.replyCount(state, post) + 1;
			post.lastReplied = Math.max(post.lastReplied, r.created);
			state.replies.put(r.id, r);
		}
		for (JsonObject o : array(state.seed, "tribes"))
			state.tribes.put(Util.num(o, "id", 0), o);
		for (JsonObject o : array(state.seed, "members")) {
			State.Member m = new State.Member();
			m.id = Util.num(o, "id", 0);
			m.tribe_id = Util.num(o, "tribe_id", 0);
			m.ukey = Util.str(o, "ukey");
			m.nickname = Util.str(o, "nickname");
			if (o.has("role"))
				m.role = Util.str(o, "role");
			m.gender = state.users.get(m.ukey).gender;
			m.icon = Community.memberIcon(m.gender);
			state.members.put(m.id, m);
		}
		for (JsonObject o : array(state.seed, "tribe_posts")) {
			State.TribePost p = new State.TribePost();
			p.id = Util.num(o, "id", 0);
			p.tribe_id = Util.num(o, "tribe_id", 0);
			p.member_id = Util.num(o, "member_id", 0);
			p.content = Util.str(o, "content");
			p.image = Util.imageUrl(Util.str(o, "image"));
			p.created = ago(now, o, "hours_ago");
			p.lastReplied = p.created;
			p.stuck = o.has("stick_hours_ago") ? ago(now, o, "stick_hours_ago") : 0;
			for (JsonElement e : list(o, "likers"))
				p.likers.add(e.getAsInt());
			state.tribePosts.put(p.id, p);
		}
		for (JsonObject o : array(state.seed, "elections")) {
			State.Election e = new State.Election();
			e.id = Util.num(o, "id", 0);
			e.tribe_id = Util.num(o, "tribe_id", 0);
			e.member_id = Util.num(o, "member_id", 0);
			e.title = Util.str(o, "title");
			e.image = Util.imageUrl(Util.str(o, "image"));
			e.created = ago(now, o, "hours_ago");
			e.stuck = o.has("stick_hours_ago") ? ago(now, o, "stick_hours_ago") : 0;
			for (JsonElement option : list(o, "options"))
				e.options.add(option.getAsString());
			if (o.has("votes"))
				for (Map.Entry<String, JsonElement> vote : o.getAsJsonObject("votes").entrySet())
					e.votes.put(Integer.parseInt(vote.getKey()), vote.getValue().getAsInt());
			state.elections.put(e.id, e);
		}
		for (JsonObject o : array(state.seed, "tribe_replies")) {
			State.TribeReply r = new State.TribeReply();
			r.id = Util.num(o, "id", 0);
			r.post_id = Util.num(o, "post_id", 0);
			r.election_id = Util.num(o, "election_id", 0);
			r.member_id = Util.num(o, "member_id", 0);
			r.content = Util.str(o, "content");
			r.created = ago(now, o, "hours_ago");
			r.referrer_id = Util.num(o, "referrer_id", 0);
			if (r.post_id != 0) {
				State.TribePost post = state.tribePosts.get(r.post_id);
				post.lastReplied = Math.max(post.lastReplied, r.created);
			}
			state.tribeReplies.put(r.id, r);
		}
		for (JsonObject o : array(state.seed, "messages")) {
			State.Message m = new State.Message();
			m.id = Util.num(o, "id", 0);
			m.tribe_id = Util.num(o, "tribe_id", 0);
			if (m.tribe_id == 0) {
				m.from = Util.str(o, "from");
				m.to = Util.str(o, "to");
			} else {
				m.fromMember = Util.num(o, "from_member", 0);
				m.toMember = Util.num(o, "to_member", 0);
				m.from = state.members.get(m.fromMember).ukey;
				m.to = state.members.get(m.toMember).ukey;
			}
			m.content = Util.str(o, "content");
			m.created = ago(now, o, "hours_ago");
			m.read = Util.bool(o, "read");
			state.messages.add(m);
		}
		for (State.User u : state.users.values())
			state.recount(u);
	}

	private static long ago(long now, JsonObject o, String name) {
		return now - (long) (o.get(name).getAsDouble() * 3600000L);
	}

	static Iterable<JsonObject> array(JsonObject o, String name) {
		java.util.List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : list(o, name))
			list.add(e.getAsJsonObject());
		return list;
	}

	private static JsonArray list(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
	}
}
