/*
 * RecyclerView adapter that shows the posts followed by one extra footer row. Positions below
 * posts.size() have view type 1 and bind a post. The last position has type 16 and shows
 * loadingText. Post rows can label the first stuck post and the first non-stuck post. Each row's
 * divider depends on whether it is the last post or whether the next post carries a label. A click
 * opens the post through PostClickListener2.
 */
package com.veltadex.zhixing.view.forum;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.view.activity.MainActivity;

import java.util.List;

public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = PostListAdapter.class.getSimpleName();

    private List<Post> posts;

    private boolean showStickLabel = true;
    /**
     * Shown in the footer the next time that row is bound, so changing it alone does not refresh
     * the view.
     */
    public String loadingText = "正在加载";

    MainActivity activity;

    String type;

    public PostListAdapter(List<Post> posts, MainActivity activity, String type) {
	this.posts = posts;
	this.activity = activity;
	this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	PostViewHolder holder = null;

	// getItemViewType returns only 1 or 16; any other type would leave the holder null.
	switch (viewType) {
	case 1:
	    View view = View.inflate(parent.getContext(), R.layout.item_post, null);
	    holder = new PostViewHolder(this, view, viewType);
	    break;
	case 16:
	    // The footer is built in code as a full-width, centered TextView with vertical padding.
	    TextView loadingView = new TextView(activity);
	    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
	    loadingView.setLayoutParams(params);
	    loadingView.setTextAppearance(activity, R.style.post_item_detail_label);
	    loadingView.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.forum_margin), 0,
		    activity.getResources().getDimensionPixelSize(R.dimen.forum_margin));
	    loadingView.setGravity(Gravity.CENTER);
	    holder = new PostViewHolder(this, loadingView, viewType);
	    break;
	}
	return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	PostViewHolder postHolder = (PostViewHolder) holder;
	switch (getItemViewType(position)) {
	case 1:
	    Post post = posts.get(position);

	    // bind base info
	    postHolder.titleView.setText(post.getTitle());
	    postHolder.authorView.setText(post.getUser_author().getNickname());
	    postHolder.replyCountView.setText(post.getReply_count() + "条");
	    if (post.getUser_author().getIs_identified()) {
		postHolder.authorBadge.setVisibility(View.VISIBLE);
	    } else {
		postHolder.authorBadge.setVisibility(View.GONE);
	    }
	    postHolder.dateView.setText(DateUtils.friendlyTime(post.getDate_last_replied()));

	    // bind dynamic field
	    if (showStickLabel) {
		// Only the first stuck post shows the pinned label, and only the first non-stuck post
		// shows the latest label.
		if (isTopOrLatest(post)) {
		    postHolder.stickLabel.setVisibility(View.VISIBLE);
		    if (post.isIs_stick()) {
			postHolder.stickLabel.setText("置顶内容");
		    } else {
			postHolder.stickLabel.setText("最新更新");
		    }
		} else {
		    postHolder.stickLabel.setVisibility(View.GONE);
		}
	    } else {
		postHolder.stickLabel.setVisibility(View.GONE);
	    }

	    // bind divider
	    if (position >= (getItemCount() - 2)) {
		postHolder.divider.setVisibility(View.VISIBLE);
	    } else {
		if (showStickLabel) {
		    // A divider appears above a labeled next post, separating the groups.
		    if (isTopOrLatest(posts.get(position + 1))) {
			postHolder.divider.setVisibility(View.VISIBLE);
		    } else {
			postHolder.divider.setVisibility(View.GONE);
		    }
		} else {
		    postHolder.divider.setVisibility(View.GONE);
		}
	    }

	    // A new listener on each bind captures the post now bound to this recycled row.
	    postHolder.itemView.setOnClickListener(new PostClickListener2(this, post));

	    break;

	case 16:
	    // loadingView is set only for type 16 holders.
	    if (postHolder.loadingView != null) {
		postHolder.loadingView.setText(loadingText);
	    }
	    break;
	}
    }

    @Override
    public int getItemCount() {
	// The extra item is the footer, so an empty list still shows one row.
	return posts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
	if (position < posts.size()) {
	    return 1;
	} else {
	    return 16;
	}
    }

    public final void replacePosts(List<Post> posts) {
	this.posts = posts;
	notifyDataSetChanged();
    }

    public final void appendPosts(List<Post> posts) {
	// The old size is where the new posts begin.
	int index = this.posts.size();
	// Adds into the same list object passed to the constructor or to replacePosts.
	this.posts.addAll(posts);
	// On SDK 15 the whole list is refreshed instead of the ranged notifications.
	if (android.os.Build.VERSION.SDK_INT == 15) {
	    notifyDataSetChanged();
	} else {
	    notifyItemRangeInserted(index, posts.size());
	    // The post before the insert was the last one, and its divider depends on that, so it is
	    // rebound.
	    notifyItemChanged(index - 1);
	}
    }

    public final void disableStickLabels(boolean disable) {
	this.showStickLabel = false;
    }

    public final void setType(String type) {
	this.type = type;
    }

    /**
     * 判断给定的文章是置顶还是最新更新的文章。
     * 
     * @param post
     * @return 置顶或最新更新的文章返回 true，否则返回 false。
     */
    private boolean isTopOrLatest(Post post) {
	// Scans the whole list in order. Example: for [A stuck, B stuck, C, D], only A and C count.
	Post top = null;
	Post latest = null;
	for (Post p : posts) {
	    if (p.isIs_stick() && top == null) {
		top = p;
	    }
	    if (!p.isIs_stick() && latest == null) {
		latest = p;
	    }
	}
	// If no post of that kind exists, the field stays null and equals(null) is false.
	return post.equals(top) || post.equals(latest);
    }
}
