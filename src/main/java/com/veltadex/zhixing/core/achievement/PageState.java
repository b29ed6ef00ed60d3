/*
 * Paging cursor for favorites: a fixed page size of 20 and an offset that FavoritesPageListener
 * advances by that size after each page.
 */
package com.veltadex.zhixing.core.achievement;

final class PageState {

	final FavoritesManager manager;
	/**
	 * 分页用的页面大小
	 */
	public final int pageSize;
	/**
	 * 分页用的偏移值
	 */
	public int offset;

	private PageState(FavoritesManager favoritesManager) {
		this.manager = favoritesManager;
		this.pageSize = 20;
		this.offset = 0;
	}

	PageState(FavoritesManager favoritesManager, byte b) {
		this(favoritesManager);
	}

}
