/*
 * Singleton that holds the level table and the signed-in user's current level, both filled
 * asynchronously. load requests the level_definitions registry entry, and LevelDefinitionsListener
 * stores the app levels. refreshPrivilege requests the user's level with the access token, and
 * PrivilegeLevelListener stores it as currentLevel. Until those results arrive, getLevels and
 * getCurrentLevel return null.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.forum.Level;
import com.veltadex.zhixing.model.forum.RegistryLevel;
import com.veltadex.zhixing.model.network.NetworkHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LevelManager {
    private static final String TAG = LevelManager.class.getSimpleName();
    Level currentLevel = null;
    List<Level> levels = null;
    /**
     * True while a definitions request is in flight, so overlapping load calls send only one
     * request; LevelDefinitionsListener clears it on result or error.
     */
    boolean loading = false;

    // lets the holder class create the singleton
    LevelManager(byte unused) {
        this();
    }

    private LevelManager() {
    }

    public static LevelManager getInstance() {
        return LevelManagerHolder.INSTANCE;
    }

    public final void load() {
        if(!this.loading) {
            this.loading = true;
            HashMap params = new HashMap();
            params.put("key", "level_definitions");
            Class type = RegistryLevel.class;
            LevelDefinitionsListener listener = new LevelDefinitionsListener(this);
            NetworkHolder holder = new NetworkHolder(type, listener);
            RequestManager.getInstance().sendRequestWithHolder(0, "registry", params, holder);
        }
    }

    public final List<Level> getLevels() {
        return this.levels;
    }

    /**
     * Linear search by id that returns null when no level matches; it iterates levels directly, so
     * the definitions must already be loaded.
     */
    public final Level findLevel(int id) {
        Iterator iterator = this.levels.iterator();

        Level level;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            level = (Level)iterator.next();
        } while(level.getId() != id);

        return level;
    }

    /**
     * Does nothing for a user who isn't logged in, leaving currentLevel as it was.
     */
    public final void refreshPrivilege() {
        if(AccountManager.getInstance().getUser().isLogin()) {
            HashMap params = new HashMap();
            Class type = Level.class;
            PrivilegeLevelListener listener = new PrivilegeLevelListener(this);
            NetworkHolder holder = new NetworkHolder(type, listener);
            // The token is passed to sendRequestWithToken separately, and the params map stays
            // empty.
            RequestManager.getInstance().sendRequestWithToken(0, "privilege", params, holder, AccountManager.getInstance().getUser().getAccesstoken());
        }
    }

    public final Level getCurrentLevel() {
        return this.currentLevel;
    }
}
