/*
 * Holds the LevelManager singleton, created when the JVM first initialises this class.
 */
package com.veltadex.zhixing.core.achievement;

final class LevelManagerHolder {
    public static LevelManager INSTANCE = new LevelManager((byte) 0);
}
