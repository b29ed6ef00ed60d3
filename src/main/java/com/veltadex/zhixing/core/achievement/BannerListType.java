/*
 * Gson type token that carries the generic type List<Banner>, so ForumCache.loadBanners can
 * rebuild the cached banners.
 */
package com.veltadex.zhixing.core.achievement;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.forum.Banner;

import java.util.List;

final class BannerListType extends TypeToken<List<Banner>> {

	final ForumCache cache;

	BannerListType(ForumCache forumCache) {
		this.cache = forumCache;
	}

}
