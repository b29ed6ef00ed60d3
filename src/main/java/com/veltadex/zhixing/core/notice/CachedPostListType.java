/*
 * Gson type token that captures List<Post>, so the cached push task list can be deserialized with
 * Post elements instead of generic maps.
 */
package com.veltadex.zhixing.core.notice;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.forum.Post;

import java.util.List;

final class CachedPostListType extends TypeToken<List<Post>> {
	final PushScheduler outer;

	CachedPostListType(PushScheduler pushScheduler) {
		super();
		outer = pushScheduler;
	}
}
