/*
 * Mutable holder for a page number, a post list and a keyword, tied to the adapter it belongs to.
 */
package com.veltadex.zhixing.view.forum;

import com.veltadex.zhixing.model.forum.Post;

import java.util.List;

final class ForumLoadState {
	public int pageNo;
	public List<Post> posts;
	public String keyword;
	final PostDetailAdapter owner;

	private ForumLoadState(PostDetailAdapter owner) {
		this.owner = owner;
	}

	// Lets the adapter reach the private constructor
	ForumLoadState(PostDetailAdapter owner, byte marker) {
		this(owner);
	}
}
