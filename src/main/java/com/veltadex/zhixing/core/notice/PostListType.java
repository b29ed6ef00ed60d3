/*
 * Gson type token that captures List<Post>. scheduleFollowTagPushes uses it to load the cached
 * push tasks with their element type.
 */
package com.veltadex.zhixing.core.notice;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.forum.Post;

import java.util.List;

final class PostListType extends TypeToken<List<Post>> {
	final PushScheduler outer;

	PostListType(PushScheduler pushScheduler) {
		super();
		outer = pushScheduler;
	}
}
