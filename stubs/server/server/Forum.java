/*
 * The backend stand-in's forum endpoints (see StandInServer): boards, registry entries, posts and
 * replies, tags, favorites, reports, notices, levels and privileges, the daily shake, achievements,
 * and images (the upload token, the Qiniu upload host, the multipart upload, serving the files).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.StandInServer.ApiError;
import server.StandInServer.Raw;
import server.StandInServer.Request;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.imageio.ImageIO;

final class Forum {

	/** The daily shake allowance: 3 a day, one more for each following day that used them all, at most 6. */
	static final int SHAKES_MIN = 3;
	static final int SHAKES_MAX = 6;

	private Forum() {
	}

	static void register(final StandInServer server) {
		final State state = server.state;

		server.on("GET sex/board", r -> {
			List<Map<String, Object>> boards = new ArrayList<Map<String, Object>>();
			for (JsonObject b : Seed.array(state.seed, "boards"))
				boards.add(board(state, b));
			Collections.sort(boards, Comparator.comparing(b -> (Integer) b.get("ordinal")));
			return boards;
		});

		server.on("GET sex/registry", r -> {
			String key = r.required("key");
			JsonObject registry = state.seed.getAsJsonObject("registry");
			if (!registry.has(key))
				throw new ApiError(Util.NOT_FOUND, "no registry entry " + key);
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("key", key);
			entry.put("value", images(registry.get(key)));
			return Collections.singletonList(entry);
		});

		server.on("GET sex/recommend_post", r -> {
			List<State.Post> list = new ArrayList<State.Post>();
			long before = Util.intParam(r, "before", 0) * 1000L;
			long after = Util.intParam(r, "after", 0) * 1000L;
			for (State.Post p : visiblePosts(state))
				if (p.recommended != 0 && (before == 0 || p.recommended < before) && (after == 0 || p.recommended > after))
					list.add(p);
			list.sort((a, b) -> Long.compare(b.recommended, a.recommended));
			return postList(state, Util.page(r, list), r.userOrNull());
		});

		server.on("GET sex/post", r -> {
			State.User viewer = r.userOrNull();
			String type = r.param("retrieve_type");
			if (type == null) {
				State.Post p = post(state, r.required("post_id"));
				if (viewer != null)
					readNotices(state, viewer, String.valueOf(p.id), "post");
				Map<String, Object> map = postJson(state, p, viewer);
				if (Util.flag(r, "with_topics"))
					map.put("topics", topics(state, p));
				if (Util.flag(r, "with_tags"))
					map.put("tags", tags(state, p));
				if (Util.flag(r, "with_recommend_post"))
					map.put("recommend_post", recommendFor(state, p, viewer));
				return map;
			}
			List<State.Post> list = new ArrayList<State.Post>();
			Comparator<State.Post> newest = (a, b) -> Long.compare(b.created, a.created);
			Comparator<State.Post> order = newest;
			if ("by_board".equals(type)) {
				int board = Util.requiredInt(r, "board_id");
				for (State.Post p : visiblePosts(state))
					if (p.board_id == board)
						list.add(p);
				order = (a, b) -> a.stick != b.stick ? (a.stick ? -1 : 1) : Long.compare(b.lastReplied, a.lastReplied);
			} else if ("by_digest".equals(type)) {
				int board = Util.requiredInt(r, "board_id");
				for (State.Post p : visiblePosts(state))
					if (p.board_id == board && p.digest)
						list.add(p);
			} else if ("by_topic".equals(type)) {
				int topic = Util.requiredInt(r, "topic_id");
				for (State.Post p : visiblePosts(state))
					if (p.topics.contains(topic))
						list.add(p);
			} else if ("by_tag".equals(type)) {
				int tag = Util.requiredInt(r, "tag_id");
				for (State.Post p : visiblePosts(state))
					if (p.tags.contains(tag))
						list.add(p);
			} else if ("by_user".equals(type)) {
				String ukey = r.required("ukey");
				for (State.Post p : visiblePosts(state))
					if (p.ukey.equals(ukey))
						list.add(p);
			} else if ("replies_by_latest".equals(type)) {
				String ukey = r.required("ukey");
				final Map<Long, Long> lastReply = new LinkedHashMap<Long, Long>();
				for (State.Reply reply : state.replies.values())
					if (!reply.deleted && reply.ukey.equals(ukey))
						lastReply.merge(reply.post_id, reply.created, Math::max);
				for (State.Post p : visiblePosts(state))
					if (lastReply.containsKey(p.id))
						list.add(p);
				order = (a, b) -> Long.compare(lastReply.get(b.id), lastReply.get(a.id));
			} else if ("by_search".equals(type)) {
				String keyword = r.required("keyword").trim().toLowerCase();
				for (State.Post p : visiblePosts(state))
					if (p.title.toLowerCase().contains(keyword) || Util.plain(p.content, Integer.MAX_VALUE).toLowerCase().contains(keyword))
						list.add(p);
			} else {
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + type);
			}
			list.sort(order);
			return postList(state, Util.page(r, list), viewer);
		});

		server.on("POST sex/post", r -> {
			State.User user = r.user();
			JsonObject body = r.json();
			String title = Util.need(body, "title").trim();
			String content = Util.need(body, "content");
			int boardId = Util.num(body, "board_id", 0);
			if (board(state, boardId) == null)
				throw new ApiError(Util.NOT_FOUND, "板块不存在");
			if (title.length() > 100)
				throw new ApiError(Util.INVALID, "标题太长");
			State.Post p = new State.Post();
			p.id = state.nextId();
			p.board_id = boardId;
			p.ukey = user.ukey;
			p.title = Util.escape(title);
			p.content = Util.html(state, content, body.get("images"));
			p.created = state.now();
			p.lastReplied = p.created;
			state.posts.put(p.id, p);
			return postJson(state, p, user);
		});

		server.on("DELETE sex/post", r -> {
			State.User user = r.user();
			State.Post p = post(state, r.required("post_id"));
			if (!p.ukey.equals(user.ukey))
				throw new ApiError(Util.FORBIDDEN, "只能删除自己的帖子");
			p.deleted = true;
			return Util.ok();
		});

		server.on("GET sex/reply", r -> {
			String replyId = r.param("reply_id");
			if (replyId != null)
				return replyJson(state, reply(state, replyId));
			if (!"by_post".equals(r.param("retrieve_type")))
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + r.param("retrieve_type"));
			State.Post p = post(state, r.required("post_id"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (State.Reply reply : Util.page(r, replies(state, p)))
				list.add(replyJson(state, reply));
			return list;
		});

		server.on("POST sex/reply", r -> {
			State.User user = r.user();
			JsonObject body = r.json();
			State.Post p = post(state, Util.need(body, "post_id"));
			String content = Util.need(body, "content");
			State.Reply referred = null;
			String referrer = Util.str(body, "referrer_id");
			if (referrer != null && !referrer.trim().isEmpty()) {
				referred = reply(state, referrer.trim());
				if (referred.post_id != p.id)
					throw new ApiError(Util.INVALID, "回复不属于该帖子");
			}
			State.Reply reply = new State.Reply();
			reply.id = state.nextId();
			reply.post_id = p.id;
			reply.floor = replyCount(state, p) + 1;
			reply.ukey = user.ukey;
			reply.content = Util.html(state, content, body.get("images"));
			reply.created = state.now();
			reply.referrer_id = referred == null ? 0 : referred.id;
			state.replies.put(reply.id, reply);
			p.lastReplied = reply.created;
			String url = Util.WEB_HOST + "reply/" + reply.id + "/redirect";
			notify(state, user, p.ukey, false, "post", String.valueOf(p.id), url,
					user.nickname + " 回复了你的帖子《" + p.title + "》");
			if (referred != null && !referred.ukey.equals(p.ukey))
				notify(state, user, referred.ukey, false, "post", String.valueOf(p.id), url,
						user.nickname + " 回复了你在《" + p.title + "》中的回复");
			return replyJson(state, reply);
		});

		server.on("GET sex/tag", r -> {
			if ("by_name".equals(r.param("retrieve_type"))) {
				String name = r.required("tag_name").trim();
				for (JsonObject tag : allTags(state))
					if (name.equalsIgnoreCase(Util.str(tag, "name")) || name.equalsIgnoreCase(Util.str(tag, "display_name")))
						return tagJson(state, tag);
				throw new ApiError(Util.NOT_FOUND, "标签不存在");
			}
			JsonObject tag = tag(state, Util.requiredInt(r, "tag_id"));
			if (tag == null)
				throw new ApiError(Util.NOT_FOUND, "标签不存在");
			return tagJson(state, tag);
		});

		server.on("GET sex/tag/category", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (JsonObject category : Seed.array(state.seed, "tag_categories")) {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("id", Util.num(category, "id", 0));
				map.put("name", Util.str(category, "name"));
				if (Util.flag(r, "with_tags")) {
					List<Object> tags = new ArrayList<Object>();
					for (JsonObject tag : Seed.array(category, "tags"))
						tags.add(tagJson(state, tag));
					map.put("tags", tags);
				}
				list.add(map);
			}
			return list;
		});

		server.on("GET sex/user_favorites", r -> {
			State.User user = r.user();
			List<State.Post> list = new ArrayList<State.Post>();
			for (Long id : favorites(state, user))
				if (state.posts.containsKey(id) && !state.posts.get(id).deleted)
					list.add(0, state.posts.get(id));
			return postList(state, Util.page(r, list), user);
		});

		server.on("POST sex/user_favorites", r -> {
			State.User user = r.user();
			State.Post p = post(state, r.required("post_id"));
			favorites(state, user).add(p.id);
			return Util.ok();
		});

		server.on("DELETE sex/user_favorites", r -> {
			State.User user = r.user();
			State.Post p = post(state, r.required("post_id"));
			if (!favorites(state, user).remove(p.id))
				throw new ApiError(Util.NOT_FOUND, "没有收藏该帖子");
			return Util.ok();
		});

		server.on("POST sex/report", r -> {
			State.User user = r.user();
			Map<String, String> report = new LinkedHashMap<String, String>();
			report.put("ukey", user.ukey);
			report.put("report_type", r.required("report_type"));
			report.put("obj_id", r.required("obj_id"));
			report.put("reason", r.param("reason"));
			report.put("date_created", State.date(state.now()));
			state.reports.add(report);
			return Util.ok();
		});

		server.on("GET sex/privilege", r -> {
			State.User user = r.user();
			JsonObject level = updateLevel(state, user);
			if (level == null)
				throw new ApiError(Util.NOT_FOUND, "没有等级定义");
			return level;
		});

		server.on("GET sex/notice", r -> {
			State.User user = r.user();
			boolean onlyTribe = Util.flag(r, "only_tribe");
			boolean withTribe = !"false".equalsIgnoreCase(r.param("with_tribe"));
			List<State.Notice> list = new ArrayList<State.Notice>();
			for (State.Notice n : state.notices)
				if (n.ukey.equals(user.ukey) && (onlyTribe ? n.tribe : (withTribe || !n.tribe)))
					list.add(n);
			list.sort((a, b) -> Long.compare(b.updated, a.updated));
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			for (State.Notice n : Util.page(r, list)) {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("id", n.id);
				map.put("obj_type", n.obj_type);
				map.put("obj_id", n.obj_id);
				map.put("url", n.url);
				map.put("html_content", n.html_content);
				map.put("date_last_updated", State.date(n.updated));
				map.put("is_read", n.read);
				result.add(map);
			}
			return result;
		});

		server.on("GET sex/shake", r -> {
			State.User user = r.user();
			if (!"chance".equals(r.param("retrieve_type")))
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + r.param("retrieve_type"));
			return chance(shakeDay(state, user));
		});

		server.on("POST sex/shake", r -> {
			String action = r.required("action_type");
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			if ("post".equals(action)) {
				State.User user = r.param("access_token") == null ? null : r.user();
				if (user != null) {
					int[] day = shakeDay(state, user);
					if (day[1] >= day[2])
						return result; // the day's shakes are used up: no post
					day[1]++;
				}
				List<State.Post> posts = visiblePosts(state);
				if (!posts.isEmpty())
					result.put("post", postJson(state, posts.get(new Random().nextInt(posts.size())), user));
				return result;
			}
			if ("experience".equals(action)) {
				State.User user = r.user();
				int experience = Util.requiredInt(r, "experience");
				if (experience < 1 || experience > 5)
					throw new ApiError(Util.INVALID, "experience must be 1..5");
				int[] day = shakeDay(state, user);
				boolean complete = day[1] < day[2];
				if (complete) {
					day[1]++;
					user.score += experience;
					updateLevel(state, user);
				}
				result.put("complete", complete);
				result.put("chance", chance(day));
				return result;
			}
			throw new ApiError(Util.INVALID, "unknown action_type " + action);
		});

		server.on("GET sex/achieve", r -> achievements(state, r.user()));

		server.on("POST sex/achieve", r -> {
			State.User user = r.user();
			Map<Integer, Long> done = achieved(state, user);
			for (String id : r.all("achieve_ids"))
				done.putIfAbsent(achieveId(id), state.now());
			return achievements(state, user);
		});

		server.on("DELETE sex/achieve", r -> {
			State.User user = r.user();
			Map<Integer, Long> done = achieved(state, user);
			for (String id : r.all("achieve_ids"))
				done.remove(achieveId(id));
			return achievements(state, user);
		});

		server.on("PUT sex/achieve", r -> {
			State.User user = r.user();
			JsonArray schedule;
			try {
				schedule = new JsonParser().parse(r.required("user_achieve_schedule")).getAsJsonArray();
			} catch (RuntimeException e) {
				throw new ApiError(Util.INVALID, "user_achieve_schedule must be a JSON array");
			}
			LinkedHashMap<String, Integer> totals = state.schedules.computeIfAbsent(user.ukey, k -> new LinkedHashMap<String, Integer>());
			for (JsonElement e : schedule) {
				JsonObject item = e.getAsJsonObject();
				String key = Util.need(item, "category") + "/" + Util.need(item, "key");
				totals.put(key, Math.max(0, totals.getOrDefault(key, 0) + Util.num(item, "score", 0)));
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map.Entry<String, Integer> total : totals.entrySet()) {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				int slash = total.getKey().indexOf('/');
				map.put("category", total.getKey().substring(0, slash));
				map.put("key", total.getKey().substring(slash + 1));
				map.put("score", total.getValue());
				map.put("ukey", user.ukey);
				list.add(map);
			}
			return list;
		});

		server.on("GET sex/qiniu_image", r -> {
			String policy = "{\"scope\":\"zhixing\",\"deadline\":" + (state.now() / 1000 + 3600)
					+ ",\"returnBody\":\"{\\\"result\\\":{\\\"hashkey\\\":$(key)}}\"}";
			// The token is a random string, a colon and the URL-safe Base64 policy, with no
			// signature. Real Qiniu upload tokens have three colon-separated parts (access key,
			// HMAC-SHA1 signature of the encoded policy, encoded policy), and Qiniu verifies that
			// signature before it accepts an upload.
			String token = state.randomKey(40) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
			state.uploadTokens.add(token);
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("token", token);
			return result;
		});

		// The Qiniu upload host (up.qiniu.example): raw bytes in, the key and the token's return body out.
		server.on("POST qiniu/upload", r -> {
			// Only membership among the issued tokens is checked, so the policy's scope and
			// deadline are never enforced here. Qiniu rejects an upload whose token deadline has
			// passed.
			if (!state.uploadTokens.contains(r.param("token")))
				return new Raw(401, "application/json", Util.utf8("{\"error\":\"bad token\"}"));
			if (r.body.length == 0)
				return new Raw(400, "application/json", Util.utf8("{\"error\":\"empty file\"}"));
			String hash = Util.sha1(r.body);
			String key = r.param("key") == null || r.param("key").isEmpty() ? hash : r.param("key");
			store(state, key, r.body, r.contentType);
			// The reply is fixed text with key, hash and result, not built from the policy's
			// returnBody. For a token whose policy has a returnBody, Qiniu answers with that body
			// alone, its $(key) variable filled in.
			String json = "{\"key\":\"" + key + "\",\"hash\":\"" + hash + "\",\"result\":{\"hashkey\":\"" + key + "\"}}";
			return new Raw("application/json", Util.utf8(json));
		});

		// The app's own multipart upload (ImageUploadTask): part upload_file, token in the URL.
		server.on("POST sex/image", r -> {
			r.user();
			byte[] file = multipartFile(r, "upload_file");
			if (file == null || file.length == 0)
				throw new ApiError(100001, "missing parameter upload_file");
			String key = Util.sha1(file);
			store(state, key, file, null);
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("hashkey", key);
			result.put("url", Util.imageUrl(key));
			return result;
		});

		server.onPrefix("GET qiniu/", r -> {
			String key = r.path.substring("qiniu/".length());
			byte[] bytes = state.files.get(key);
			if (bytes != null)
				return new Raw(state.fileTypes.get(key), bytes);
			if (key.startsWith("seed/"))
				return new Raw("image/png", placeholder(key));
			return new Raw(404, "text/plain", Util.utf8("no such file"));
		});
	}

	// ---- posts ----

	static List<State.Post> visiblePosts(State state) {
		List<State.Post> list = new ArrayList<State.Post>();
		for (State.Post p : state.posts.values())
			if (!p.deleted)
				list.add(p);
		return list;
	}

	static State.Post post(State state, String id) throws ApiError {
		State.Post p;
		try {
			p = state.posts.get(Long.parseLong(id.trim()));
		} catch (NumberFormatException e) {
			throw new ApiError(Util.INVALID, "post_id must be a number");
		}
		if (p == null || p.deleted)
			throw new ApiError(Util.NOT_FOUND, "帖子不存在或已被删除");
		return p;
	}

	/** Every reply the post ever had (floors are never reused). */
	static int replyCount(State state, State.Post p) {
		int n = 0;
		for (State.Reply reply : state.replies.values())
			if (reply.post_id == p.id)
				n++;
		return n;
	}

	static List<State.Reply> replies(State state, State.Post p) {
		List<State.Reply> list = new ArrayList<State.Reply>();
		for (State.Reply reply : state.replies.values())
			if (reply.post_id == p.id && !reply.deleted)
				list.add(reply);
		list.sort(Comparator.comparingInt(reply -> reply.floor));
		return list;
	}

	static List<Map<String, Object>> postList(State state, List<State.Post> posts, State.User viewer) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (State.Post p : posts)
			list.add(postJson(state, p, viewer));
		return list;
	}

	static Map<String, Object> postJson(State state, State.Post p, State.User viewer) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("id", p.id);
		map.put("title", p.title);
		map.put("content", p.content);
		map.put("summary", Util.plain(p.content, 100));
		map.put("ukey_author", p.ukey);
		map.put("user_author", state.users.get(p.ukey).author());
		map.put("date_created", State.date(p.created));
		map.put("date_recommended", State.date(p.recommended));
		map.put("date_last_replied", State.date(p.lastReplied));
		map.put("reply_count", replies(state, p).size());
		map.put("is_stick", p.stick);
		map.put("is_digest", p.digest);
		map.put("is_favorite", viewer != null && favorites(state, viewer).contains(p.id));
		map.put("board_id", p.board_id);
		map.put("url", Util.WEB_HOST + "post/" + p.id);
		return map;
	}

	private static List<Map<String, Object>> topics(State state, State.Post p) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonObject topic : Seed.array(state.seed, "topics"))
			if (p.topics.contains(Util.num(topic, "id", 0))) {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("id", Util.num(topic, "id", 0));
				map.put("name", Util.str(topic, "name"));
				list.add(map);
			}
		return list;
	}

	private static List<Object> tags(State state, State.Post p) {
		List<Object> list = new ArrayList<Object>();
		for (int id : p.tags) {
			JsonObject tag = tag(state, id);
			if (tag != null)
				list.add(tagJson(state, tag));
		}
		return list;
	}

	/** Up to three other recommended posts, those of the same board first. */
	private static List<Map<String, Object>> recommendFor(State state, State.Post p, State.User viewer) {
		List<State.Post> list = new ArrayList<State.Post>();
		for (State.Post other : visiblePosts(state))
			if (other.recommended != 0 && other.id != p.id)
				list.add(other);
		list.sort((a, b) -> a.board_id == b.board_id ? Long.compare(b.recommended, a.recommended)
				: (a.board_id == p.board_id ? -1 : (b.board_id == p.board_id ? 1 : Long.compare(b.recommended, a.recommended))));
		return postList(state, list.subList(0, Math.min(3, list.size())), viewer);
	}

	static State.Reply reply(State state, String id) throws ApiError {
		State.Reply reply;
		try {
			reply = state.replies.get(Integer.parseInt(id.trim()));
		} catch (NumberFormatException e) {
			throw new ApiError(Util.INVALID, "reply_id must be a number");
		}
		if (reply == null || reply.deleted || state.posts.get(reply.post_id).deleted)
			throw new ApiError(Util.NOT_FOUND, "回复不存在或已被删除");
		return reply;
	}

	static Map<String, Object> replyJson(State state, State.Reply reply) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("id", reply.id);
		map.put("post_id", reply.post_id);
		map.put("floor", reply.floor);
		map.put("content", reply.content);
		map.put("user_author", state.users.get(reply.ukey).author());
		map.put("date_created", State.date(reply.created));
		State.Reply referred = state.replies.get(reply.referrer_id);
		// the app shows the quoted reply as one line of text
		map.put("referred_reply", referred == null ? "" : referred.deleted ? "回复 " + referred.floor + "楼：该回复已被删除"
				: "回复 " + referred.floor + "楼 " + state.users.get(referred.ukey).nickname + "："
						+ Util.plain(referred.content, 60));
		return map;
	}

	private static LinkedHashSet<Long> favorites(State state, State.User user) {
		return state.favorites.computeIfAbsent(user.ukey, k -> new LinkedHashSet<Long>());
	}

	// ---- boards, tags, registry ----

	static JsonObject board(State state, int id) {
		for (JsonObject b : Seed.array(state.seed, "boards"))
			if (Util.num(b, "id", 0) == id)
				return b;
		return null;
	}

	private static Map<String, Object> board(State state, JsonObject b) {
		int id = Util.num(b, "id", 0);
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("id", id);
		map.put("ordinal", Util.num(b, "ordinal", 0));
		map.put("name", Util.str(b, "name"));
		map.put("introduction", Util.str(b, "introduction"));
		map.put("path", Util.str(b, "path"));
		map.put("url", Util.WEB_HOST + "board/" + Util.str(b, "path"));
		int count = 0;
		for (State.Post p : visiblePosts(state))
			if (p.board_id == id)
				count++;
		map.put("posts_count", count);
		map.put("icon", Util.imageUrl(Util.str(b, "icon")));
		map.put("female_icon", Util.imageUrl(Util.str(b, "female_icon")));
		map.put("icons", images(b.get("icons")));
		return map;
	}

	static List<JsonObject> allTags(State state) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject category : Seed.array(state.seed, "tag_categories"))
			for (JsonObject tag : Seed.array(category, "tags")) {
				if (!tag.has("category_id"))
					tag.addProperty("category_id", Util.num(category, "id", 0));
				list.add(tag);
			}
		return list;
	}

	static JsonObject tag(State state, int id) {
		for (JsonObject tag : allTags(state))
			if (Util.num(tag, "id", 0) == id)
				return tag;
		return null;
	}

	static Map<String, Object> tagJson(State state, JsonObject tag) {
		int id = Util.num(tag, "id", 0);
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("id", id);
		map.put("name", Util.str(tag, "name"));
		map.put("display_name", tag.has("display_name") ? Util.str(tag, "display_name") : Util.str(tag, "name"));
		map.put("introduction", Util.str(tag, "introduction"));
		map.put("banner_url", Util.imageUrl(Util.str(tag, "banner")));
		map.put("banner_main", Util.imageUrl(Util.str(tag, "banner")));
		map.put("banner_side", Util.imageUrl(Util.str(tag, "banner")));
		map.put("url", Util.WEB_HOST + "tag/" + id);
		int count = 0;
		for (State.Post p : visiblePosts(state))
			if (p.tags.contains(id))
				count++;
		map.put("posts_count", count);
		map.put("date_created", Util.str(tag, "date_created"));
		map.put("is_recommended", Util.bool(tag, "is_recommended"));
		map.put("category_id", Util.num(tag, "category_id", 0));
		return map;
	}

	/** A seed value with its image keys (fields named *icon*, image_url, banner) turned into URLs. */
	private static JsonElement images(JsonElement value) {
		if (value == null || value.isJsonNull())
			return value;
		JsonElement copy = value.deepCopy();
		if (copy.isJsonArray()) {
			JsonArray array = new JsonArray();
			for (JsonElement e : copy.getAsJsonArray())
				array.add(images(e));
			return array;
		}
		if (copy.isJsonObject())
			for (Map.Entry<String, JsonElement> e : copy.getAsJsonObject().entrySet())
				if ((e.getKey().contains("icon") || e.getKey().equals("image_url") || e.getKey().equals("banner"))
						&& e.getValue().isJsonPrimitive())
					e.setValue(new com.google.gson.JsonPrimitive(Util.imageUrl(e.getValue().getAsString())));
		return copy;
	}

	// ---- levels ----

	/** Sets the user's level from the score (the highest "app" level reached) and returns its definition. */
	static JsonObject updateLevel(State state, State.User user) {
		JsonObject reached = null;
		JsonObject registry = state.seed.getAsJsonObject("registry");
		if (registry == null || !registry.has("level_definitions"))
			return null;
		for (JsonElement e : registry.getAsJsonArray("level_definitions")) {
			JsonObject level = e.getAsJsonObject();
			if ("app".equalsIgnoreCase(Util.str(level, "media")) && Util.num(level, "score", 0) <= user.score
					&& (reached == null || Util.num(level, "score", 0) > Util.num(reached, "score", 0)))
				reached = level;
		}
		if (reached != null)
			user.level = Util.num(reached, "id", 1);
		return reached;
	}

	// ---- notices ----

	/** Tells a user something happened to their content (not when they did it themselves). */
	static void notify(State state, State.User actor, String ukey, boolean tribe, String type, String objId, String url,
			String text) {
		if (ukey == null || ukey.equals(actor.ukey))
			return;
		State.Notice n = new State.Notice();
		n.id = state.nextId();
		n.ukey = ukey;
		n.tribe = tribe;
		n.obj_type = type;
		n.obj_id = objId;
		n.url = url;
		n.html_content = Util.escape(text);
		n.updated = state.now();
		state.notices.add(n);
		state.recount(state.users.get(ukey));
	}

	/** Opening what a notice points at reads it. */
	static void readNotices(State state, State.User viewer, String objId, String... types) {
		for (State.Notice n : state.notices)
			if (n.ukey.equals(viewer.ukey) && n.obj_id.equals(objId))
				for (String type : types)
					if (type.equals(n.obj_type))
						n.read = true;
		state.recount(viewer);
	}

	// ---- shake ----

	/** The user's shake record for today, rolled over to the new day by the allowance rule. */
	private static int[] shakeDay(State state, State.User user) {
		long now = state.now();
		int today = (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);
		int[] day = state.shakes.get(user.ukey);
		if (day == null) {
			day = new int[] { today, 0, SHAKES_MIN };
			state.shakes.put(user.ukey, day);
		} else if (day[0] != today) {
			boolean streak = day[0] == today - 1 && day[1] >= day[2];
			day[2] = streak ? Math.min(day[2] + 1, SHAKES_MAX) : SHAKES_MIN;
			day[0] = today;
			day[1] = 0;
		}
		return day;
	}

	private static Map<String, Object> chance(int[] day) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("today", day[1]);
		map.put("total", day[2]);
		return map;
	}

	// ---- achievements ----

	private static Map<Integer, Long> achieved(State state, State.User user) {
		return state.achievements.computeIfAbsent(user.ukey, k -> new LinkedHashMap<Integer, Long>());
	}

	private static int achieveId(String id) throws ApiError {
		try {
			return Integer.parseInt(id.trim());
		} catch (NumberFormatException e) {
			throw new ApiError(Util.INVALID, "achieve_ids must be numbers");
		}
	}

	private static List<Map<String, Object>> achievements(State state, State.User user) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<Integer, Long> e : achieved(state, user).entrySet()) {
			Map<String, Object> achieve = new LinkedHashMap<String, Object>();
			achieve.put("id", e.getKey());
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("achieve_id", e.getKey());
			map.put("achieve", achieve);
			map.put("date_created", State.date(e.getValue()));
			map.put("ukey", user.ukey);
			list.add(map);
		}
		return list;
	}

	// ---- files ----

	private static void store(State state, String key, byte[] bytes, String type) {
		state.files.put(key, bytes);
		state.fileTypes.put(key, type == null || type.startsWith("application/") ? sniff(bytes) : type);
	}

	private static String sniff(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P')
			return "image/png";
		if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8)
			return "image/jpeg";
		if (b.length > 3 && b[0] == 'G' && b[1] == 'I')
			return "image/gif";
		return "application/octet-stream";
	}

	/** The bytes of one file part of a multipart/form-data body. */
	private static byte[] multipartFile(Request r, String name) throws ApiError {
		String type = r.contentType;
		if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary="))
			throw new ApiError(Util.INVALID, "expected multipart/form-data");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		// ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		int at = 0;
		while ((at = body.indexOf(boundary, at)) >= 0) {
			int headersEnd = body.indexOf("\r\n\r\n", at);
			if (headersEnd < 0)
				break;
			String headers = body.substring(at, headersEnd);
			int next = body.indexOf("\r\n" + boundary, headersEnd);
			if (next < 0)
				break;
			if (headers.contains("name=\"" + name + "\""))
				return java.util.Arrays.copyOfRange(r.body, headersEnd + 4, next);
			at = next + 2;
		}
		return null;
	}

	/** A plain square standing in for an image the admin uploaded (seed keys "seed/..."). */
	private static byte[] placeholder(String key) {
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
		for (int y = 0; y < 96; y++)
			for (int x = 0; x < 96; x++)
				image.setRGB(x, y, rgb);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
