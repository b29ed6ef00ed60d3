/*
 * Gson TypeToken subclass whose generic superclass carries List<CommunityPost> for reading the
 * type. It also holds the given StickyPostListener.
 */
package com.veltadex.zhixing.core.community;

import com.google.gson.reflect.TypeToken;
import com.veltadex.zhixing.model.bean.community.CommunityPost;

import java.util.List;

final class PostListTypeToken extends TypeToken<List<CommunityPost>> {

    final StickyPostListener stickyPostListener;

    PostListTypeToken(StickyPostListener stickyPostListener) {
        this.stickyPostListener = stickyPostListener;
    }
}
