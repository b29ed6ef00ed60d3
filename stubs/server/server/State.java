/*
 * The backend stand-in's state (see StandInServer): in memory, reset to what seed.json holds.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {

	public static final int TOKEN_LIFETIME_SECONDS = 604800;

	public static final class User {
		public String ukey;
		public String phone;
		public String email;
		public String password;
		public String nickname;
		public String gender = "male";
		public boolean show_gender = true;
		public String description = "";
		public String avatar;
		public int level = 1;
		public int score;
		public int unread_message;
		public int unread_notice;
		/** What the forum shows under a notable user's name (the home page's user cards). */
		public String title = "";
		public boolean is_star;
		public boolean is_identified;
		public String identification_info = "";

		/** The public profile, as the app's UserAuthor reads it. */
		public Map<String, Object> author() {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("ukey", ukey);
			map.put("nickname", nickname);
			map.put("gender", gender);
			map.put("show_gender", show_gender);
			map.put("description", description);
			Map<String, String> images = new LinkedHashMap<String, String>();
			images.put("orginal", avatar);
			images.put("large", avatar);
			images.put("normal", avatar);
			map.put("avatar", images);
			map.put("level", level);
			map.put("score", score);
			map.put("unread_message", unread_message);
			map.put("unread_notice", unread_notice);
			map.put("title", title);
			map.put("is_star", is_star);
			map.put("is_identified", is_identified);
			map.put("identification_info", identification_info);
			map.put("is_innocent", false);
			map.put("show_sexuality", false);
			map.put("is_exists", true);
			map.put("enable_message", true);
			map.put("url", "http://forum.example/u/" + Long.parseLong(ukey, 36));
			return map;
		}
	}

	static final class Token {
		final String ukey;
		final long expiresAt;

		Token(String ukey, long expiresAt) {
			this.ukey = ukey;
			this.expiresAt = expiresAt;
		}
	}

	private final SecureRandom random = new SecureRandom();

	/** What an admin made: boards, tags, tag categories, tribes, level definitions, banners, ... */
	public JsonObject seed;

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Token> tokens = new HashMap<String, Token>();
	/** The last code sent to each phone number, for the person holding the phone (or a test) to read. */
	public final Map<String, String> verifyCodes = new HashMap<String, String>();
	public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	/** Milliseconds added to the clock, so a test can let tokens expire. */
	public long clockOffset;

	// ---- forum (see Forum) ----
	public static final class Post {
		public long id;
		public int board_id;
		public String ukey;
		public String title;
		/** HTML, as the app renders it with Html.fromHtml. */
		public String content;
		public long created;
		public long lastReplied;
		/** When an editor recommended it; 0 when not recommended. */
		public long recommended;
		public boolean digest;
		public boolean stick;
		public List<Integer> tags = new ArrayList<Integer>();
		public List<Integer> topics = new ArrayList<Integer>();
		/** The health dimension (1..5) an editor filed a recommended post under for the home cards; 0 = none. */
		public int dimension;
		/** Written for single readers (the home cards' is_single). */
		public boolean single;
		public boolean deleted;
	}

	public static final class Reply {
		public int id;
		public long post_id;
		public int floor;
		public String ukey;
		public String content;
		public long created;
		/** The reply this one answers, 0 when it answers the post. */
		public int referrer_id;
		public boolean deleted;
	}

	public static final class Notice {
		public int id;
		/** Who it is for. */
		public String ukey;
		public boolean tribe;
		public String obj_type;
		public String obj_id;
		public String url;
		public String html_content;
		public long updated;
		public boolean read;
	}

	public final Map<Long, Post> posts = new LinkedHashMap<Long, Post>();
	public final Map<Integer, Reply> replies = new LinkedHashMap<Integer, Reply>();
	/** Each user's favorite post ids, in the order they were added. */
	public final Map<String, LinkedHashSet<Long>> favorites = new HashMap<String, LinkedHashSet<Long>>();
	public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	public final List<Notice> notices = new ArrayList<Notice>();
	/** Each user's unlocked achievement ids, with when they were unlocked. */
	public final Map<String, LinkedHashMap<Integer, Long>> achievements = new HashMap<String, LinkedHashMap<Integer, Long>>();
	/** Each user's record counters ("category/key" → total), which the achievements are counted from. */
	public final Map<String, LinkedHashMap<String, Integer>> schedules = new HashMap<String, LinkedHashMap<String, Integer>>();
	/** Each user's shake day: {day number, shakes used that day, shakes allowed that day}. */
	public final Map<String, int[]> shakes = new HashMap<String, int[]>();
	/** Uploaded files by key, and their content types. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final Map<String, String> fileTypes = new HashMap<String, String>();
	/** Upload tokens handed out by qiniu_image. */
	public final Set<String> uploadTokens = new HashSet<String>();

	// ---- communities (see Community) ----
	public static final class Member {
		public int id;
		public int tribe_id;
		public String ukey;
		public String nickname;
		/** creator, manager, member (or developer). */
		public String role = "member";
		public String gender;
		public String icon;
	}

	public static final class TribePost {
		public int id;
		public int tribe_id;
		public int member_id;
		public String content;
		public String image;
		public String coordinate;
		public long created;
		public long lastReplied;
		/** When it was stuck to the top; 0 when not. */
		public long stuck;
		/** Member ids that like it. */
		public final Set<Integer> likers = new LinkedHashSet<Integer>();
		public boolean deleted;
	}

	/** A reply under a tribe post (post_id) or under an election (election_id). */
	public static final class TribeReply {
		public int id;
		public int post_id;
		public int election_id;
		public int member_id;
		public String content;
		public long created;
		public int referrer_id;
		public boolean deleted;
	}

	public static final class Election {
		public int id;
		public int tribe_id;
		public int member_id;
		public String title;
		public String image;
		public String coordinate;
		public long created;
		public long stuck;
		public final List<String> options = new ArrayList<String>();
		/** member id → chosen option index. */
		public final Map<Integer, Integer> votes = new LinkedHashMap<Integer, Integer>();
		public boolean deleted;
	}

	/** The tribes as the admin made them (seed "tribes"), by id. */
	public final Map<Integer, JsonObject> tribes = new LinkedHashMap<Integer, JsonObject>();
	public final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
	public final Map<Integer, TribePost> tribePosts = new LinkedHashMap<Integer, TribePost>();
	public final Map<Integer, TribeReply> tribeReplies = new LinkedHashMap<Integer, TribeReply>();
	public final Map<Integer, Election> elections = new LinkedHashMap<Integer, Election>();

	// ---- private messages and blacklists (see Messages) ----
	public static final class Message {
		public int id;
		/** 0 for a forum message between users; else the tribe, and the members below. */
		public int tribe_id;
		public String from;
		public String to;
		public int fromMember;
		public int toMember;
		/** text, post or election. */
		public String c_type = "text";
		public String content;
		public String addition;
		public long created;
		public boolean read;
	}

	public final List<Message> messages = new ArrayList<Message>();
	/** ukey → the ukeys that user blocked. */
	public final Map<String, LinkedHashSet<String>> blockedUsers = new HashMap<String, LinkedHashSet<String>>();
	/** ukey → the tribe member ids that user blocked. */
	public final Map<String, LinkedHashSet<Integer>> blockedMembers = new HashMap<String, LinkedHashSet<Integer>>();

	private int lastId;

	void reset() {
		Reader reader = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8);
		seed = new Gson().fromJson(reader, JsonObject.class);
		users.clear();
		tokens.clear();
		verifyCodes.clear();
		feedback.clear();
		clockOffset = 0;
		posts.clear();
		replies.clear();
		favorites.clear();
		reports.clear();
		notices.clear();
		achievements.clear();
		schedules.clear();
		shakes.clear();
		files.clear();
		fileTypes.clear();
		uploadTokens.clear();
		tribes.clear();
		members.clear();
		tribePosts.clear();
		tribeReplies.clear();
		elections.clear();
		messages.clear();
		blockedUsers.clear();
		blockedMembers.clear();
		lastId = 10000;
		Seed.load(this);
	}

	/** A new id for anything made at run time (seed ids stay below 10000). */
	int nextId() {
		return ++lastId;
	}

	/** A time as the app parses it (DateUtils.parseDateTime: yyyy-MM-dd'T'HH:mm:ss, local time). */
	static String date(long millis) {
		if (millis == 0)
			return null;
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(millis));
	}

	/** Recounts a user's unread private messages and notices (the unread_* fields of the profile). */
	void recount(User user) {
		if (user == null)
			return;
		int unreadMessages = 0;
		for (Message m : messages)
			if (!m.read && user.ukey.equals(m.to))
				unreadMessages++;
		int unreadNotices = 0;
		for (Notice n : notices)
			if (!n.read && user.ukey.equals(n.ukey))
				unreadNotices++;
		user.unread_message = unreadMessages;
		user.unread_notice = unreadNotices;
	}

	long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	String randomKey(int length) {
		String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
			sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
		return sb.toString();
	}

	String randomDigits(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
			sb.append(random.nextInt(10));
		return sb.toString();
	}

	String issueToken(User user) {
		String token = randomKey(64);
		tokens.put(token, new Token(user.ukey, now() + TOKEN_LIFETIME_SECONDS * 1000L));
		return token;
	}

	User userByToken(String token) throws StandInServer.ApiError {
		Token t = token == null ? null : tokens.get(token);
		if (t == null || t.expiresAt <= now())
			throw new StandInServer.ApiError(200004, "登录已过期，请重新登录");
		return users.get(t.ukey);
	}

	public User findByAccount(String account) {
		for (User user : users.values())
			if (account.equals(user.phone) || account.equalsIgnoreCase(String.valueOf(user.email)))
				return user;
		return null;
	}
}
