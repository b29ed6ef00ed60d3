/*
 * Holds the only SharedPrefs instance, created when this class is first loaded through
 * SharedPrefs.getInstance.
 */
package com.veltadex.zhixing.util;

final class SharedPrefsHolder {
    public static SharedPrefs INSTANCE = new SharedPrefs((byte) 0);
}
