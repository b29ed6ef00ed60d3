/*
 * Gson type token for List<Post>, used when ForumCache reads cached recommended posts.
 */
package com.veltadex.zhixing.core.achievement;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.forum.Post;

import java.util.List;

final class PostListType extends TypeToken<List<Post>> {

	final ForumCache cache;

	PostListType(ForumCache forumCache) {
		this.cache = forumCache;
	}

}
