/*
 * The backend stand-in's home card API (see StandInServer): GET sex/card with retrieve_type post, tag
 * or user answers {"data":[...]} as a zlib stream, which the app inflates itself (util/ByteEncoder,
 * JZlib) rather than through HTTP Content-Encoding. Post cards are the editors' recommended posts
 * filed under a health dimension, tag cards the recommended tags, user cards the star users.
 */
package server;

import com.google.gson.JsonObject;

import server.StandInServer.ApiError;
import server.StandInServer.Raw;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

final class Cards {

	/** Posts shown on a tag or user card. */
	static final int CARD_POSTS = 3;

	private Cards() {
	}

	static void register(final StandInServer server) {
		final State state = server.state;

		server.on("GET sex/card", r -> {
			String type = r.required("retrieve_type");
			List<Object> data = new ArrayList<Object>();
			if ("post".equals(type)) {
				List<State.Post> posts = new ArrayList<State.Post>();
				for (State.Post p : Forum.visiblePosts(state))
					if (p.recommended != 0 && p.dimension > 0)
						posts.add(p);
				posts.sort((a, b) -> Long.compare(b.recommended, a.recommended));
				for (State.Post p : posts)
					data.add(postCard(state, p));
			} else if ("tag".equals(type)) {
				for (JsonObject tag : Forum.allTags(state))
					if (Util.bool(tag, "is_recommended")) {
						int id = Util.num(tag, "id", 0);
						List<State.Post> posts = new ArrayList<State.Post>();
						for (State.Post p : Forum.visiblePosts(state))
							if (p.tags.contains(id))
								posts.add(p);
						Map<String, Object> card = Util.ok();
						card.put("id", id);
						card.put("name", Util.str(tag, "display_name") != null ? Util.str(tag, "display_name") : Util.str(tag, "name"));
						card.put("posts", latest(state, posts));
						data.add(card);
					}
			} else if ("user".equals(type)) {
				for (State.User u : state.users.values())
					if (u.is_star) {
						List<State.Post> posts = new ArrayList<State.Post>();
						for (State.Post p : Forum.visiblePosts(state))
							if (p.ukey.equals(u.ukey))
								posts.add(p);
						Map<String, Object> author = u.author();
						Map<String, Object> card = Util.ok();
						card.put("ukey", u.ukey);
						card.put("nickname", u.nickname);
						card.put("title", u.title);
						card.put("avatar", author.get("avatar"));
						card.put("posts", latest(state, posts));
						data.add(card);
					}
			} else {
				throw new ApiError(Util.INVALID, "unknown retrieve_type " + type);
			}
			Map<String, Object> body = Util.ok();
			body.put("data", data);
			return new Raw("application/octet-stream", zlib(Util.utf8(server.gson.toJson(body))));
		});
	}

	/** A PostCard: dimension_score is one-hot, so the app's weighted sum (weights 1..5) gives the dimension. */
	private static Map<String, Object> postCard(State state, State.Post p) {
		State.User u = state.users.get(p.ukey);
		int[] scores = new int[5];
		scores[p.dimension - 1] = 1;
		Map<String, Object> author = Util.ok();
		author.put("avatar", u.avatar);
		author.put("nickname", u.nickname);
		author.put("title", u.title);
		Map<String, Object> card = Util.ok();
		card.put("id", p.id);
		card.put("title", p.title);
		card.put("summary", Util.plain(p.content, 100));
		card.put("ukey_author", p.ukey);
		card.put("date_recommended", State.date(p.recommended));
		card.put("user_author", author);
		card.put("dimension_score", scores);
		card.put("is_single", p.single);
		return card;
	}

	private static List<Map<String, Object>> latest(State state, List<State.Post> posts) {
		posts.sort((a, b) -> Long.compare(b.created, a.created));
		return Forum.postList(state, posts.subList(0, Math.min(CARD_POSTS, posts.size())), null);
	}

	/**
	 * A zlib stream of stored (uncompressed) deflate blocks. The app inflates into a buffer five
	 * times the size of what it received, one byte per step until its input is used up; stored
	 * blocks never give more output than input, so it always gets the whole text.
	 */
	private static byte[] zlib(byte[] plain) {
		Deflater deflater = new Deflater(Deflater.NO_COMPRESSION);
		deflater.setInput(plain);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished())
			out.write(buffer, 0, deflater.deflate(buffer));
		deflater.end();
		return out.toByteArray();
	}
}
