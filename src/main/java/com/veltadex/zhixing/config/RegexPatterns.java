/*
 * Precompiled patterns for access_token and ukey assignments (group 2 captures the value),
 * 11-digit numbers starting with 1 and then 3, 4, 5, 7 or 8, a six-digit code in text containing
 * 知性, Base64 strings, and runs of whitespace.
 */
package com.veltadex.zhixing.config;

import java.util.regex.Pattern;

public final class RegexPatterns {
	
	public static final Pattern ACCESS_TOKEN_PATTERN = Pattern.compile("_(2|3)2387_access_token=([a-zA-Z0-9]{64})");
	
	public static final Pattern UKEY_PATTERN = Pattern.compile("_(2|3)2387_ukey=([a-zA-Z0-9]{6})");
	
	public static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("[1][34578][0-9]{9}");
	
	public static final Pattern ZHIXING_CONTENT_PATTERN = Pattern.compile(".*([0-9]{6}).*知性.*");
	
	public static final Pattern BASE64_PATTERN = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");
	
	/**
	 * The * quantifier lets this match an empty string as well.
	 */
	public static final Pattern WHITESPACE_PATTERN = Pattern.compile("[\\n\\r\\s]*");

}
