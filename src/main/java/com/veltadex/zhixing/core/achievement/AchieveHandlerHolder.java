/*
 * Holds the single AchievementManager, created once when this class is first loaded.
 */
package com.veltadex.zhixing.core.achievement;

public final class AchieveHandlerHolder {
	public static AchievementManager instance = new AchievementManager((byte) 0);
}
