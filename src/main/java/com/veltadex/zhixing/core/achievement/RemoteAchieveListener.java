/*
 * Turns the server's list of earned achievements into a deduplicated, comma-joined string of ids
 * stored under "achievement_done_remote", or null when the list is empty. On error it passes the
 * code to the shared ErrorHandler and leaves the stored value unchanged.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.AchievementNet;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

final class RemoteAchieveListener implements ResultListener<AchievementNet> {

	final AchievementManager owner;

	RemoteAchieveListener(AchievementManager achievementManager) {
		this.owner = achievementManager;
	}

	@Override
	public final void onResult(List<AchievementNet> bean) {
		List<String> list = new ArrayList<String>();
		for (AchievementNet net : bean) {
			// Each id is compared as a string and kept in first-seen order; for example, ids 3, 5,
			// 3 leave the list holding 3 and 5.
			if (!list.contains(String.valueOf(net.getAchieve_id()))) {
				list.add(String.valueOf(net.getAchieve_id()));
			}
		}
		if (list.size() != 0) {
			SharedPrefs.getInstance().putString(
					"achievement_done_remote", TextHelper.join(list, ","));
		} else {
			SharedPrefs.getInstance().putString(
					"achievement_done_remote", null);
		}
	}

	@Override
	public final void onError(int code, ZhiXingResponseError err) {
		ErrorHandler.getInstance().handleError(code, err);
	}

}
