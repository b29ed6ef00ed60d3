/*
 * Handles the response to LevelManager.refreshPrivilege. Errors go to the shared ErrorHandler and
 * leave currentLevel untouched; a result stores its first Level as the manager's current level.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Level;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PrivilegeLevelListener implements NetworkListener<Level> {
    final LevelManager manager;

    PrivilegeLevelListener(LevelManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
    }

    @Override
    public final void onResult(List<Level> levels) {
        // Only the first element is used; any further levels in the list are ignored.
        this.manager.currentLevel = levels.get(0);
    }
}
