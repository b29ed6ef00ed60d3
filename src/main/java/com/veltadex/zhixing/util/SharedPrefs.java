/*
 * Singleton wrapper around one private SharedPreferences file named "gk_sp". Reads return their
 * defaults and writes are dropped until init(Context) has run. After that, every put goes through
 * a single shared Editor and is committed at once. Typed getters exist for String, int, float,
 * long and boolean, and the overloads without a default use null, 0 or false.
 */
package com.veltadex.zhixing.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * shareprefs管理类
 *
 */
public class SharedPrefs {
    public static final String TAG = SharedPrefs.class.getSimpleName();

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * This flag gates every read and write below, and only init sets it.
     */
    private boolean initialized = false;

    /**
     * Package-private so SharedPrefsHolder can build the instance while the no-argument
     * constructor stays private.
     */
    SharedPrefs(byte unused) {
        this();
    }

    //弱单例模式
    private SharedPrefs() {
    }

    public static SharedPrefs getInstance() {
        return SharedPrefsHolder.INSTANCE;
    }

    /**
     * 初始化SharedPreferences，之前的读写操作均无效
     */
    public final void init(Context context) {
        // Calling init again binds the file through the new context and replaces the editor.
        prefs = context.getSharedPreferences("gk_sp", Context.MODE_PRIVATE);
        editor = prefs.edit();
        initialized = true;
    }

    public final void putString(String key, String value) {
        if (initialized) {
            editor.putString(key, value);
            // commit writes to disk synchronously on the calling thread; its boolean result is
            // ignored.
            editor.commit();
        }
    }

    public final String getString(String key, String defaultValue) {
        String value = defaultValue;
        if (initialized) {
            value = prefs.getString(key, defaultValue);
        }
        return value;
    }

    public final String getString(String key) {
        // Returns null when the key is missing or init has not run.
        String value = null;
        if (initialized) {
            value = prefs.getString(key, null);
        }
        return value;
    }

    public final void putInt(String key, int value) {
        if (initialized) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public final void putFloat(String key, float value) {
        if (initialized) {
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public final float getFloat(String key, float defaultValue) {
        float value = defaultValue;
        if (initialized) {
            value = prefs.getFloat(key, defaultValue);
        }
        return value;
    }

    public final int getInt(String key, int defaultValue) {
        int value = defaultValue;
        if (initialized) {
            value = prefs.getInt(key, defaultValue);
        }
        return value;
    }

    public final int getInt(String key) {
        // Returns 0 when the key is missing or init has not run.
        int value = 0;
        if (initialized) {
            value = prefs.getInt(key, 0);
        }
        return value;
    }

    public final void putLong(String key, long value) {
        if (initialized) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public final long getLong(String key, long defaultValue) {
        long value = defaultValue;
        if (initialized) {
            value = prefs.getLong(key, defaultValue);
        }
        return value;
    }

    public final void putBoolean(String key, boolean value) {
        if (initialized) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public final boolean getBoolean(String key) {
        boolean result = false;
        if (initialized) {
            result = prefs.getBoolean(key, false);
        }
        return result;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (initialized) {
            value = prefs.getBoolean(key, defaultValue);
        }
        return value;
    }
}
