/*
 * Stores and reads the forum's boards, recommended posts and banners through CacheManager, with
 * one cache path per list. The paths are set by initPaths, so that call must come before any save
 * or load; until then each path is null. Each load passes a Gson type token so CacheManager can
 * rebuild the generic list, and the result is cast unchecked to the element type.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.core.cache.CacheManager;
import com.veltadex.zhixing.model.forum.Banner;
import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.model.forum.Post;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 管理论坛离线缓存
 */
public class ForumCache {

	private static final String TAG = ForumCache.class.getSimpleName();
	private String boardPath;
	private String categoryPath;
	private String recommendedPostPath;
	private String bannerPath;

	ForumCache(byte b) {
		this();
	}

	private ForumCache() {
	}

	public static ForumCache getInstance() {
		return ForumCacheHolder.instance;
	}

	/**
	 * Each path is a fixed name starting with "/" and serves as the CacheManager key for its list.
	 */
	public final void initPaths() {
		this.boardPath = "/board.cache";
		this.categoryPath = "/category.cache";
		this.recommendedPostPath = "/recommended_post.cache";
		this.bannerPath = "/banner.cache";
	}

	/**
	 * 缓存板块列表
	 * 
	 * @param list
	 *            板块列表
	 */
	public final void saveBoards(List<Board> list) {
		CacheManager.getInstance().save(this.boardPath, list);
	}

	/**
	 * 获取缓存中的板块列表
	 * 
	 * @return 缓存中的板块列表
	 */
	public final List<Board> loadBoards() {
		// A TypeToken subclass is needed because the list's element type is erased at runtime; the
		// cast relies on CacheManager returning what the token describes.
		Type typeToken = new BoardListType(this).getType();
		return (List<Board>) CacheManager.getInstance().load(
				this.boardPath, typeToken);
	}

	/**
	 * 缓存精荐帖子列表
	 * 
	 * @param list
	 *            精荐帖子列表
	 */
	public final void savePosts(List<Post> list) {
		CacheManager.getInstance().save(this.recommendedPostPath, list);
	}

	/**
	 * 获取缓存中的精荐帖子列表
	 * 
	 * @return 精荐帖子列表
	 */
	public final List<Post> loadPosts() {
		Type typeToken = new PostListType(this).getType();
		return (List<Post>) CacheManager.getInstance().load(
				this.recommendedPostPath, typeToken);
	}

	/**
	 * 缓存指南列表
	 * 
	 * @param list
	 *            指南列表
	 */
	public final void saveBanners(List<Banner> list) {
		CacheManager.getInstance().save(this.bannerPath, list);
	}

	/**
	 * 获取缓存中的指南列表
	 * 
	 * @return 指南列表
	 */
	public final List<Banner> loadBanners() {
		Type typeToken = new BannerListType(this).getType();
		return (List<Banner>) CacheManager.getInstance()
				.load(bannerPath, typeToken);
	}
}
