/*
 * Small helpers shared by the backend stand-in's endpoint groups: paging, ids, image URLs, the HTML
 * the app renders, hashes, JSON fields.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Util {

	/** Where uploaded images are served (the Qiniu stand-in's host, see stubs/hosts). */
	static final String FILE_HOST = "http://up.qiniu.example:15000/qiniu/";
	/** The forum's own web pages (notice links); only their paths matter to the app. */
	static final String WEB_HOST = "http://qa03.service.example:15000/";

	static final int NOT_FOUND = 290006;
	static final int FORBIDDEN = 290010;
	static final int BLOCKED = 290011;
	static final int INVALID = 290012;

	private Util() {
	}

	/** The offset..offset+limit slice the app's paging asks for (limit defaults to 20). */
	static <T> List<T> page(Request r, List<T> all) throws ApiError {
		int offset = intParam(r, "offset", 0);
		int limit = intParam(r, "limit", 20);
		if (offset < 0 || limit < 0)
			throw new ApiError(INVALID, "offset and limit must not be negative");
		List<T> page = new ArrayList<T>();
		for (int i = offset; i < all.size() && i < offset + limit; i++)
			page.add(all.get(i));
		return page;
	}

	static int intParam(Request r, String name, int fallback) throws ApiError {
		String value = r.param(name);
		if (value == null || value.isEmpty())
			return fallback;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new ApiError(INVALID, name + " must be a number");
		}
	}

	static int requiredInt(Request r, String name) throws ApiError {
		r.required(name);
		return intParam(r, name, 0);
	}

	static boolean flag(Request r, String name) {
		return "true".equalsIgnoreCase(r.param(name));
	}

	/** The URL of a stored or seeded image by its key (hashkey); full URLs stay as they are. */
	static String imageUrl(String key) {
		if (key == null || key.isEmpty())
			return null;
		if (key.startsWith("http://") || key.startsWith("https://"))
			return key;
		return FILE_HOST + key;
	}

	/** The key of an image the app names by a hashkey; it must have been uploaded (or seeded). */
	static String uploadedImage(State state, String key) throws ApiError {
		if (key == null || key.isEmpty())
			return null;
		if (!state.files.containsKey(key) && !key.startsWith("seed/") && !key.startsWith("http"))
			throw new ApiError(INVALID, "no uploaded image " + key);
		return key;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static final Pattern IMAGE_LABEL = Pattern.compile("&lt;图片(\\d+)&gt;");

	/**
	 * What the user typed, as the HTML the app shows: escaped, line breaks kept, and each label
	 * "<图片N>" the editor appended replaced by the image whose ordinal is N.
	 */
	static String html(State state, String text, JsonElement images) throws ApiError {
		Map<Integer, String> byOrdinal = new LinkedHashMap<Integer, String>();
		if (images != null && images.isJsonArray())
			for (JsonElement e : images.getAsJsonArray()) {
				JsonObject image = e.getAsJsonObject();
				String key = uploadedImage(state, str(image, "hashkey"));
				byOrdinal.put(image.has("ordinal") ? image.get("ordinal").getAsInt() : byOrdinal.size() + 1, key);
			}
		String escaped = escape(text);
		Matcher m = IMAGE_LABEL.matcher(escaped);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String key = byOrdinal.remove(Integer.parseInt(m.group(1)));
			m.appendReplacement(sb, key == null ? m.group() : Matcher.quoteReplacement(img(key)));
		}
		m.appendTail(sb);
		String html = sb.toString();
		// images without a label go after the text
		for (String key : byOrdinal.values())
			html += "\n" + img(key);
		return html.replace("\r\n", "\n").replace("\n", "<br/>");
	}

	private static String img(String key) {
		return "<img src=\"" + imageUrl(key) + "\"/>";
	}

	/** The text of an HTML content, for summaries and quotes. */
	static String plain(String html, int max) {
		String text = html.replaceAll("<img[^>]*>", "[图片]").replaceAll("<br/?>", " ").replaceAll("<[^>]+>", "")
				.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
		return text.length() > max ? text.substring(0, max) + "…" : text;
	}

	static String sha1(byte[] bytes) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int num(JsonObject o, String name, int fallback) {
		JsonElement e = o.get(name);
		if (e == null || e.isJsonNull() || e.getAsString().isEmpty())
			return fallback;
		try {
			return e.getAsInt();
		} catch (NumberFormatException ex) {
			return fallback;
		}
	}

	static boolean bool(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e != null && !e.isJsonNull() && e.getAsBoolean();
	}

	/** A field of a JSON request body that must be there. */
	static String need(JsonObject o, String name) throws ApiError {
		String value = str(o, name);
		if (value == null || value.trim().isEmpty())
			throw new ApiError(100001, "missing parameter " + name);
		return value;
	}

	static Map<String, Object> ok() {
		return new LinkedHashMap<String, Object>();
	}
}
