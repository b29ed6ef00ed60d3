/*
 * Builds request URLs for the backend: buildUrl assembles the scheme, a host, a scheme-specific
 * path segment, the method name and a timestamp query, and the query helpers append key=value
 * pairs after it. Host choice depends on DEBUG_MODE and the mutable channel, which getChannelHost,
 * getBaseUrl and the page URLs all read.
 */
package com.veltadex.zhixing.config;

import java.util.Map;
import java.util.Set;

public class ApiUrls {
	
	private static final String TAG = ApiUrls.class.getSimpleName();
	
	/**
	 * The literal contains no "dev", so this starts false; it is public and non-final, so every
	 * debug branch follows whatever value it holds at call time.
	 */
	public static boolean DEBUG_MODE = "3.2.6".contains("dev");
	
	public static final String[] CHANNELS = { "qa01", "qa03" };
	public static String channel = CHANNELS[1];
	
	public static String buildHttpUrl(String methodName) {
		return buildUrl("http://", methodName);
	}

	public static String buildUrl(String urlScheme, String methodName) {
		
		// In debug mode these three auth methods ignore the scheme and channel and go to the qa03
		// host on port 15000.
		if(methodName.equals("oauth") && DEBUG_MODE) {	// 登录、注册接口使用qa03
			return "http://qa03.service.example:15000/auth/oauth.json?timestamp=" + System.currentTimeMillis() + "&";
		}
		else if(methodName.equals("reset_password") && DEBUG_MODE) {	// 登录、注册接口使用qa03
			return "http://qa03.service.example:15000/auth/reset_password.json?timestamp=" + System.currentTimeMillis() + "&";
		}
		else if(methodName.equals("verify_code") && DEBUG_MODE) {	// 登录、注册接口使用qa03
			return "http://qa03.service.example:15000/auth/verify_code.json?timestamp=" + System.currentTimeMillis() + "&";
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append(urlScheme);
		
		if(DEBUG_MODE) {
			sb.append(getChannelHost());
		}
		else {
			sb.append("service.example/");
		}
		
		// http adds sex/, https adds auth/, and any other scheme adds neither, so
		// buildHttpUrl("feeds") outside debug mode yields host + sex/feeds.json?timestamp=<ms>&.
		if(urlScheme.equals("http://")) {
			sb.append("sex/");
		}
		
		if(urlScheme.equals("https://")) {
			sb.append("auth/");
		}
		
		// The trailing & lets the query builders append pairs directly.
		sb.append(methodName).append(".json?timestamp=").append(System.currentTimeMillis()).append("&");
		
		return sb.toString();
	}
	
	public static String getLoadingPageUrl() {
		
		return !DEBUG_MODE ? 
			"http://service.example/mobile-loading.html" : 
			"http://qa03.service.example:15000/mobile-loading.html" ;
	}
	
	public static String getSsoUrl() {
		
		String url = !DEBUG_MODE ?
			"http://service.example/sso/sex/mobile/?suppress_prompt=1&success=" + getLoadingPageUrl() :
			"http://qa03.service.example:15000/sso/sex/mobile/?suppress_prompt=1&success=" + getLoadingPageUrl() ;
			
		return url;
	}

	public static String buildQueryUrl(String methodName, Map<String, String> params) {
		
		String urlScheme = "http://";
		String baseUrl = buildUrl(urlScheme, methodName);
		
		StringBuilder builder = new StringBuilder(baseUrl);

		// Pairs are appended unencoded, in the map's iteration order, each ending in &; a null
		// value becomes the text null, and a null map leaves the base URL as it is.
		if (params != null) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				builder.append(key).append("=").append(params.get(key)).append("&");
			}
		}
		return builder.toString();
	}
	
	public static String buildQueryUrlWithPath(String urlScheme, String methodName, Map<String, String> params) {
		String baseUrl = buildUrl(urlScheme, methodName);
		
		StringBuilder builder = new StringBuilder(baseUrl);

		if (params != null) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				builder.append(key).append("=").append(params.get(key)).append("&");
			}
		}
		return builder.toString();
	}
	
	public static String getBaseUrl() {
		
		return DEBUG_MODE ? 
				"http://" + getChannelHost() : 
				"http://service.example/";
	}
	
	private static String getChannelHost() {
		return "{CHANNEL}.service.example:15000/".replace("{CHANNEL}", channel);
	}
}
