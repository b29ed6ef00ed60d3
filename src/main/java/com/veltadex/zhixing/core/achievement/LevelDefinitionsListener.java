/*
 * Receives the level_definitions registry entry requested by LevelManager.load. It replaces the
 * manager's levels with only the entries whose media is "app", matched without regard to case.
 * Both outcomes clear the loading flag, so load can send a new request.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Level;
import com.veltadex.zhixing.model.forum.RegistryLevel;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LevelDefinitionsListener implements NetworkListener<RegistryLevel> {
    final LevelManager manager;

    LevelDefinitionsListener(LevelManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
        this.manager.loading = false;
    }

    @Override
    public final void onResult(List<RegistryLevel> registries) {
        this.manager.loading = false;
        // A fresh list is built rather than appended to, so levels from an earlier load are
        // dropped.
        this.manager.levels = new ArrayList();
        // Only the first registry entry is read; its value holds the level definitions.
        Iterator iterator = registries.get(0).getValue().iterator();

        // keep only the levels defined for the app
        while(iterator.hasNext()) {
            Level level;
            if((level = (Level)iterator.next()).getMedia().equalsIgnoreCase("app")) {
                this.manager.levels.add(level);
            }
        }

    }
}
