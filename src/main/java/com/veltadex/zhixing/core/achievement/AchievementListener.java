/*
 * Connects an achievement network request to AchievementManager. Errors go to the shared
 * ErrorHandler. A successful response only triggers manager.fetchAchievements(), and the returned
 * list itself is never read here.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.AchievementNet;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class AchievementListener implements NetworkListener<AchievementNet> {
    final AchievementManager manager;

    AchievementListener(AchievementManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
    }

    @Override
    public final void onResult(List<AchievementNet> achievements) {
        this.manager.fetchAchievements();
    }
}
