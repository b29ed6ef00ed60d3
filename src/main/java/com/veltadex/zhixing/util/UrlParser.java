/*
 * Pulls the post id, user id or tag name out of forum links, and strips video tags from post
 * content. Each extractor returns null unless the link holds its forum path. Otherwise it keeps
 * the text after the last matching segment up to the next slash, so /post/123/comments gives 123.
 */
package com.veltadex.zhixing.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlParser {

	public static String postIdFrom(String url) {
		if (url.contains("forum.example/post/")) {
			url = url.substring(
					url.lastIndexOf("/post/") + "/post/".length());
			int firstSlash = url.indexOf("/");
			if (firstSlash != -1) {
				url = url.substring(0, firstSlash);
			}
			return url;
		}
		return null;
	}

	public static String userIdFrom(String url) {
		if (url.contains("forum.example/u/")) {
			url = url.substring(
					url.lastIndexOf("/u/") + "/u/".length());
			int firstSlash = url.indexOf("/");
			if (firstSlash != -1) {
				url = url.substring(0, firstSlash);
			}
			// The decimal id is rewritten in base 36, so 1295 gives zz; a non-numeric segment
			// throws NumberFormatException.
			return Integer.toString(Integer.parseInt(url), 36);
		}
		return null;
	}

	public static String tagIdFrom(String url) {
		if (url.contains("forum.example/tag/")) {
			url = url.substring(
					url.lastIndexOf("/tag/") + "/tag/".length());
			int firstSlash = url.indexOf("/");
			if (firstSlash != -1) {
				url = url.substring(0, firstSlash);
			}
			return url;
		}
		return null;
	}

	/**
	 * With withSrc only the src value of a tag survives, otherwise only its data-origin value; the
	 * greedy .* can span several tags on one line.
	 */
	public static String stripVideoTags(String content, boolean withSrc) {
		if (content == null)
			return null;
		if (withSrc) {
			String tempStr = content;
			Pattern p = Pattern.compile("<zxvideo src=\"");
			Matcher m = p.matcher(content);
			while (m.find()) {
				tempStr = m.replaceAll("");
			}
			p = Pattern.compile("\" data-origin=.*</zxvideo>");
			m = p.matcher(tempStr);
			while (m.find()) {
				tempStr = m.replaceAll("");
			}
			return tempStr;
		} else {
			String tempStr = content;
			Pattern p = Pattern.compile("<zxvideo .* data-origin=\"");
			Matcher m = p.matcher(content);
			while (m.find()) {
				tempStr = m.replaceAll("");
			}

			p = Pattern.compile("\">.*</zxvideo>");
			m = p.matcher(tempStr);
			while (m.find()) {
				tempStr = m.replaceAll("");
			}
			return tempStr;
		}
	}
}
