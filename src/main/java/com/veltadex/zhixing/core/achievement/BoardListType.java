/*
 * Gson type token giving the generic type List<Board>, used when ForumCache reads cached boards.
 */
package com.veltadex.zhixing.core.achievement;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.forum.Board;

import java.util.List;

final class BoardListType extends TypeToken<List<Board>> {

	final ForumCache cache;

	BoardListType(ForumCache forumCache) {
		this.cache = forumCache;
	}

}
