/*
 * Hands the network outcome of an AchievementNet request straight to the owning
 * AchievementManager. Errors and results both go to that manager's achievementNetListener,
 * unchanged.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.AchievementNet;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class AchievementNetRelay implements NetworkListener<AchievementNet> {
	final AchievementManager owner;
	AchievementNetRelay(AchievementManager achievementManager) {
		this.owner = achievementManager;
	}
	
	@Override
	public final void onError(int httpCode, ZhiXingResponseError error) {
		// The manager's listener field is read at each callback, so whichever listener it holds
		// when the response arrives gets it.
		this.owner.achievementNetListener.onError(httpCode, error);
	}

	@Override
	public final void onResult(List<AchievementNet> result) {
		this.owner.achievementNetListener.onResult(result);
	}
	
}
