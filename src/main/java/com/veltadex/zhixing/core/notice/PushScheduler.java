/*
 * Singleton that coordinates local pushes. scheduleFollowTagPushes starts a round at most once
 * every seven days, requesting posts for each followed tag and giving every request a
 * FollowTagResultListener that shares this object's post list and pending flags. markPushed
 * updates the cached list when a push is shown. The static helpers set and cancel alarms and build
 * the daily sign-in reminder intent.
 */
package com.veltadex.zhixing.core.notice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.cache.CacheManager;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.util.SharedPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushScheduler {
	private static final String TAG = PushScheduler.class.getSimpleName();

	/**
	 * These are the candidate posts for pushing. A round starts with the cached list, and each
	 * listener merges into it and replaces it.
	 */
	List<Post> posts;

	/**
	 * There is one flag per followed tag, by position in the "follow_tags" list. It is true while
	 * that tag's request is outstanding.
	 */
	boolean[] pendingFlags;

	// Lets the holder class create the singleton.
	PushScheduler(byte unused) {
		this();
	}

	private PushScheduler() {

	}

	/**
	 * The holder class is initialized on first use, so the instance is created lazily and only
	 * once.
	 */
	public static PushScheduler getInstance() {
		return SchedulerHolder.instance;
	}

	public final void scheduleFollowTagPushes(Context context) {
		Type type = new PostListType(this).getType();
		posts = CacheManager.getInstance().load("push_task.cache", type);
		SharedPrefs spf = SharedPrefs.getInstance();
		long lastPushTimestamp = spf.getLong("follow_tag_timestamp", 0);
		// The timestamp is written only when a round completes, so a round that never finishes
		// lets the next call try again. The default of 0 makes the first call always run.
		if (System.currentTimeMillis() - lastPushTimestamp >= 7 * 24 * 3600 * 1000L) {
			String followTags = spf.getString("follow_tags", null);
			if (followTags != null) {
				if (posts == null) {
					posts = new ArrayList<Post>();
				}
				// "follow_tags" holds comma-separated tag ids, such as "3,17" for two requests.
				// Each entry must parse as an int.
				String[] strings = followTags.split(",");
				pendingFlags = new boolean[strings.length];
				Arrays.fill(pendingFlags, false);
				for (int i = 0; i < strings.length; i++) {
					String followTag = strings[i];
					pendingFlags[i] = true;
					ForumApi.getInstance().loadTagPosts(
							Integer.parseInt(followTag),
							new FollowTagResultListener(this, i, context), true);
				}
			}
		}
	}

	public final void markPushed(int id) {
		Type type = new CachedPostListType(this).getType();
		// The list is reloaded from the cache rather than taken from memory, so this works even in
		// a process where no round has run. With no cache it does nothing.
		posts = CacheManager.getInstance().load("push_task.cache", type);
		if (posts == null) {
			return;
		}
		for (Post post : posts) {
			if (post.getId() == id) {
				post.setIsPushed(true);
			}
		}
		CacheManager.getInstance().save("push_task.cache", posts);
	}

	public static void setAlarm(Context context, long time,
			PendingIntent pendingIntent) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// An RTC alarm fires at wall-clock time but does not wake a sleeping device, so it may be
		// delivered late.
		am.set(AlarmManager.RTC, time, pendingIntent);
	}

	public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}

	public static PendingIntent createSignInIntent(Context context) {
		Intent intent = new Intent("zhixing_local_push");
		// Named explicitly so the alarm reaches the manifest receiver.
		intent.setClass(context, LocalPushBroadcastReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putString("kind", "sign_in");
		bundle.putString("content", "您今天还有商城金币没有领取哦~");
		intent.putExtras(bundle);
		// The fixed request code gives every sign-in alarm the same PendingIntent identity, so
		// setting or cancelling one affects them all.
		int id = Integer.MAX_VALUE - 5;
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}
}
