/*
 * Stand-in for Umeng analytics, which no registry serves: it records the events and page views
 * the app reports, in memory, and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	/** Every event and page view, in order, as "event:id", "page_start:name", ... */
	public static final List<String> recorded = new ArrayList<String>();

	public static void onEvent(Context context, String eventId) {
		recorded.add("event:" + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		recorded.add("event:" + eventId + values);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
		recorded.add("event:" + eventId + values + "=" + value);
	}

	public static void onResume(Context context) {
		recorded.add("resume:" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		recorded.add("pause:" + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		recorded.add("page_start:" + page);
	}

	public static void onPageEnd(String page) {
		recorded.add("page_end:" + page);
	}
}
