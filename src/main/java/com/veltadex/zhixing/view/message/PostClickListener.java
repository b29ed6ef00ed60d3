/*
 * Opens a shared community post from a chat bubble. The post fragment needs its community, so a
 * tap first loads the community by the post's tribe id, and PostCommunityListener shows the
 * fragment when the community arrives.
 */
package com.veltadex.zhixing.view.message;

import android.view.View;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;

final class PostClickListener implements View.OnClickListener {

	final CommunityPost post;

	final MessageChatAdapter adapter;

	PostClickListener(MessageChatAdapter adapter, CommunityPost post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		// The adapter-wide flag drops taps while any post or vote load is pending.
		if (!adapter.requesting) {
			CommunityPostFragment dialog = new CommunityPostFragment();
			dialog.setPost(post);
			CommunityRepository.getInstance().loadCommunity(post.getTribe_id(), new PostCommunityListener(this, dialog));

			adapter.requesting = true;
		}
	}

}
