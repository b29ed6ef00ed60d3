/*
 * Holds the single ForumCache, built once when this class is first loaded.
 */
package com.veltadex.zhixing.core.achievement;

final class ForumCacheHolder {
	public static ForumCache instance = new ForumCache((byte) 0);
}
