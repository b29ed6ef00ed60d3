/*
 * Handles the result of one followed tag's post request during a PushScheduler round. Each
 * callback merges its posts into the scheduler's shared list and clears that tag's pending flag.
 * The callback that finds no flag still set does the scheduling: it records the round's timestamp,
 * sets one daily alarm per post not yet pushed, and saves the merged list to the push task cache.
 * PushScheduler.markPushed later reads that cache back.
 */
package com.veltadex.zhixing.core.notice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veltadex.zhixing.core.cache.CacheManager;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

final class FollowTagResultListener implements ResultListener<Post> {
	final PushScheduler scheduler;
	final int tagIndex;
	final Context context;

	FollowTagResultListener(PushScheduler scheduler, int tagIndex,
			Context context) {
		this.scheduler = scheduler;
		this.tagIndex = tagIndex;
		this.context = context;
	}

	@Override
	public final void onResult(List<Post> result) {
		// Merging through a HashSet drops posts already held, but only if Post defines equals and
		// hashCode. The list order after the merge is not kept, so the order of the daily pushes
		// is not fixed.
		HashSet<Post> postSet = new HashSet<Post>(scheduler.posts);
		postSet.addAll(result);
		scheduler.posts = new ArrayList<Post>(postSet);
		// Only the last tag to finish sees every flag false. That callback alone schedules and
		// saves, so the alarms are set once per round.
		scheduler.pendingFlags[tagIndex] = false;
		boolean allFinished = true;
		for (boolean state : scheduler.pendingFlags) {
			if (state == true) {
				allFinished = false;
				break;
			}
		}
		if (allFinished) {
			SharedPrefs.getInstance().putLong("follow_tag_timestamp",
					System.currentTimeMillis());
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Calendar today = Calendar.getInstance();
			// This is today at 10:30:00 plus one day. Whether the round ends at 09:00 or at 15:00
			// on day D, the first alarm is D+1 at 10:30 and the next one is D+2.
			today.set(Calendar.HOUR_OF_DAY, 10);
			today.set(Calendar.MINUTE, 30);
			today.set(Calendar.SECOND, 0);
			long nextDay = today.getTimeInMillis() + 24 * 3600 * 1000L;
			// One not yet pushed post per day, starting tomorrow at 10:30
			for (Post post : scheduler.posts) {
				Intent intent = new Intent("zhixing_local_push");
				// Named explicitly so the alarm reaches the manifest receiver.
				intent.setClass(context, LocalPushBroadcastReceiver.class);
				Bundle bundle = new Bundle();
				bundle.putString("kind", "post");
				bundle.putString("content", post.getTitle());
				bundle.putString("id", String.valueOf(post.getId()));
				intent.putExtras(bundle);
				// The post id is the request code, so each post has its own PendingIntent.
				// Cancelling it first drops any alarm left from an earlier round, which means
				// posts already pushed are not shown again.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, (int) post.getId(), intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				am.cancel(pendingIntent);
				if (!post.isPushed()) {
					am.set(AlarmManager.RTC, nextDay, pendingIntent);
					// Only unpushed posts use up a day, so the days stay consecutive even when
					// pushed posts are skipped.
					nextDay += 24 * 3600 * 1000L;
				}
			}
			CacheManager.getInstance().save("push_task.cache", scheduler.posts);
		}
	}

	@Override
	public final void onError(int statusCode, ZhiXingResponseError error) {
		// The flag is cleared without merging or checking for completion. Scheduling then waits
		// for a later onResult that finds every flag cleared.
		scheduler.pendingFlags[tagIndex] = false;
	}
}
