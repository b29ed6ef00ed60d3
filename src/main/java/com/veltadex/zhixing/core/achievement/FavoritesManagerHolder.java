/*
 * Holds the single FavoritesManager, built once when this class is first loaded.
 */
package com.veltadex.zhixing.core.achievement;

final class FavoritesManagerHolder {
	public static FavoritesManager instance = new FavoritesManager((byte) 0);
}
