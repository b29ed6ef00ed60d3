/*
 * Narrows the sticky-post response to at most one post that has not yet been handed out. It keeps
 * a saved copy of the list under its own cache key. Each delivered post has its is_stick flag
 * cleared before the list is saved back, so a true flag in the cache means the post is still
 * waiting to be delivered.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.core.cache.CacheManager;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

final class StickyPostListener extends BaseNetworkListener<CommunityPost> {

    final CommunityRepository owner;

    StickyPostListener(CommunityRepository owner, ResultListener<CommunityPost> listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public final void onResult(List<CommunityPost> list) {
        final String postCacheKey = "community_post_stick.cache";
        // The first response seeds the cache, so the load below finds a list.
        if (!CacheManager.getInstance().exists(postCacheKey)) {
            CacheManager.getInstance().save(postCacheKey, list);
        }

        Type type = new PostListTypeToken(this).getType();
        List<CommunityPost> cachedPosts = (List<CommunityPost>) CacheManager.getInstance().load(postCacheKey, type);

        // For an unchanged response, the first cached post that is still flagged is picked, its
        // flag is cleared and it is delivered alone. If no post is flagged, the listener gets
        // null.
        if (list.equals(cachedPosts)) {
            int findIndex = -1;
            for (int i = 0; i < cachedPosts.size(); i++) {
                CommunityPost post = cachedPosts.get(i);
                if (post.is_stick()) {
                    post.setIs_stick(false);
                    findIndex = i;
                    break;
                }
            }

            if (findIndex == -1) {
                resultListener.onResult(null);
            } else {
                resultListener.onResult(Arrays.asList(cachedPosts.get(findIndex)));
            }
            CacheManager.getInstance().save(postCacheKey, cachedPosts);
        } else {
            // For a changed response, each fresh post copies the cached flag only when both id and
            // date_is_stick match. A post stuck again with a new date therefore keeps the flag the
            // server sent.
            for (int i = 0; i < list.size(); i++) {
                CommunityPost post = list.get(i);
                for (int j = 0; j < cachedPosts.size(); j++) {
                    CommunityPost cachedPost = cachedPosts.get(j);
                    if (cachedPost.getId() == post.getId() &&
                            cachedPost.getDate_is_stick().equals(post.getDate_is_stick())) {
                        post.setIs_stick(cachedPost.is_stick());
                        list.set(i, post);
                        break;
                    }
                }
            }


            int findIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                CommunityPost post = list.get(i);
                if (post.is_stick()) {
                    post.setIs_stick(false);
                    findIndex = i;
                    break;
                }
            }

            // The same pick-first rule applies here, and the new list, with flags carried over and
            // the chosen one cleared, replaces the cache.
            if (findIndex == -1) {
                resultListener.onResult(null);
            } else {
                resultListener.onResult(Arrays.asList(list.get(findIndex)));
            }
            CacheManager.getInstance().save(postCacheKey, list);
        }
    }
}
