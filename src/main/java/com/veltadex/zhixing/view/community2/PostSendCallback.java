/*
 * Keeps the post list in step with a post being sent. When the send is queued, the post is shown
 * at the top with the send id as its date. When the send finishes, the row for that send id is
 * replaced with the returned post, the community's post count is raised by one, and the analytics
 * event records whether the post had an image.
 */
package com.veltadex.zhixing.view.community2;

import android.text.TextUtils;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.community.EmptyCallback;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 单帖子发射器
 */
final class PostSendCallback extends EmptyCallback {

    final CommunityPostFragment2 fragment;

    PostSendCallback(CommunityPostFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdded(Object rawModel, long sendId) {
        CommunityPost post = (CommunityPost) rawModel;
        // date_created holds the send id until onRemoved replaces the row found by that same id.
        post.setDate_created(String.valueOf(sendId));// 临时变量，sendId
        fragment.adapter.insertPost(post, 0);
        MobclickAgent.onEvent(fragment.activity, "community_send_button_clicked");
    }

    @Override
    public void onRemoved(Object rawModel, long sendId) {
        CommunityPost post = (CommunityPost) rawModel;
        fragment.adapter.updatePost(sendId, post);
        // The pending count is one more than the community's, e.g. 20 posts gives 21.
        CommunityRepository.getInstance().setPendingReferrer(fragment.community.getId(), fragment.community.getPosts_count() + 1);
        Map<String, String> map = new HashMap<>();
        // A null or empty image marks the post as "text"; anything else counts as "image".
        if (TextUtils.isEmpty(post.getImage())) {
            map.put("type", "text");
        } else {
            map.put("type", "image");
        }
        MobclickAgent.onEvent(fragment.activity, "community_feed_send_success", map);
    }

}
