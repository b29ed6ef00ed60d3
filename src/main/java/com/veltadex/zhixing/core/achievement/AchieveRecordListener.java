/*
 * Takes the server's record summaries and stores each one locally, with its score clamped to at
 * least zero and copied into the local score. It also collects the achievement ids each summary
 * unlocks. After all are stored it reloads the summaries and saves the collected ids as one
 * comma-joined preference, or null when there are none. For a logged-in user it then posts message
 * 89000 to the handler registered as "AchieveHandler".
 */
package com.veltadex.zhixing.core.achievement;

import android.database.sqlite.SQLiteDatabase;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.database.LocalDbHelper;
import com.veltadex.zhixing.model.forum.RecordSummary;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

final class AchieveRecordListener implements NetworkListener<RecordSummary> {

	final AchievementManager owner;

	AchieveRecordListener(AchievementManager achievementManager) {
		this.owner = achievementManager;
	}

	@Override
	public final void onResult(List<RecordSummary> results) {
		// One writable database is opened for the whole batch and passed to every save.
		SQLiteDatabase sqLiteDatabase = new LocalDbHelper(
				owner.context).getWritableDatabase();
		ArrayList<String> arrayList = new ArrayList<String>();
		for (RecordSummary summary : results) {
			// A negative remote score is stored as 0 in both the remote and the local score; for
			// example, -3 becomes 0.
			if (summary.getScore_remote() < 0) {
				summary.setScore_remote(0);
			}
			summary.setScore_local(summary.getScore_remote());
			owner.saveRecordSummary(sqLiteDatabase, summary);
			List<String> list = owner.getUnlockedIds(summary);
			if (list != null && list.size() > 0) {
				arrayList.addAll(list);
			}
		}
		owner.loadRecordSummaries();
		// With no ids collected, null is written rather than an empty string, so a batch with no
		// unlocks clears the earlier value.
		if (arrayList.size() != 0) {
			SharedPrefs.getInstance().putString(
					"achievement_done", TextHelper.join(arrayList, ","));
		} else {
			SharedPrefs.getInstance().putString(
					"achievement_done", null);
		}
		if (AccountManager.getInstance().getUser()
				.isLogin()) {
			HandlerRegistry.getInstance().sendEmptyMessage(
					"AchieveHandler", 89000);
		}
		// Cleared on both the success and the error path, so the schedule can be sent again.
		owner.scheduleSubmitted = false;
	}

	@Override
	public final void onError(int code, ZhiXingResponseError err) {
		ErrorHandler.getInstance().handleError(code, err);
		owner.scheduleSubmitted = false;
	}

}
