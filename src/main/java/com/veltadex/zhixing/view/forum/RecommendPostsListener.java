/*
 * Receives a tag's posts from ForumApi.loadTagPosts and fills the recommendation row that asked
 * for them. It keeps up to three posts other than the one on screen and replaces the loading
 * placeholder with one clickable title per post. It also appends the same posts to the tag's
 * ForumLoadState, so later binds render from that cache.
 */
package com.veltadex.zhixing.view.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.List;

final class RecommendPostsListener implements ResultListener<Post> {

    final PostDetailAdapter adapter;
    final ForumViewHolder holder;
    final ForumLoadState tagSection;

    RecommendPostsListener(PostDetailAdapter adapter, ForumViewHolder holder, ForumLoadState tagSection) {
        this.adapter = adapter;
        this.holder = holder;
        this.tagSection = tagSection;
    }

    @Override
    public final void onResult(List<Post> posts) {
        // 去掉当前帖子，最多保留3条
        List<Post> recommends = new ArrayList<>();
        for (Post post : posts) {
            // Posts are compared by id with the adapter's current post, and the size check follows
            // each add: with five results where the second is the current post, the first, third
            // and fourth are kept.
            if(post.getId() != this.adapter.post.getId()) {
                recommends.add(post);
            }
            if (recommends.size() == 3) {
                break;
            }
        }

        this.holder.tagLayout.removeAllViews();
        for (final Post recommend : recommends) {
            View item = LayoutInflater.from(this.adapter.activity)
                    .inflate(R.layout.item_forum_tag, this.holder.moreLayout, false);

            TextView tagView = (TextView) item.findViewById(R.id.forum_tag);
            tagView.setText(recommend.getTitle());
            item.setOnClickListener(new RecommendPostClickListener(this, recommend));

            this.holder.tagLayout.addView(item);
            this.tagSection.posts.add(recommend);
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {

    }
}
