/*
 * Message content that wraps a shared community post, adding the CommunityPost to the text
 * inherited from MessageContent; toString prints the post, then that text.
 */
package com.veltadex.zhixing.model.bean.message;

import com.veltadex.zhixing.model.bean.community.CommunityPost;

public class CommunityPostContent extends MessageContent {

    private CommunityPost post;

    public CommunityPost getPost() {
        return post;
    }

    public void setPost(CommunityPost post) {
        this.post = post;
    }

    @Override
    public String toString() {
        return "CommunityPostContent{" + "post=" + post + "} " + super.toString();
    }
}
