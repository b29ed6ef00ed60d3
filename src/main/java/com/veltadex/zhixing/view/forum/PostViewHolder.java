/*
 * Holds one PostListAdapter row's views, chosen by view type. Type 1 looks up the post row's
 * title, author, reply count, time, badge, stick label and divider. Type 16 uses the item view
 * itself as the loading TextView. The fields for the other type stay null, which is why the
 * adapter checks loadingView before using it.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;

public final class PostViewHolder extends RecyclerView.ViewHolder {
	final PostListAdapter adapter;

	public TextView titleView;
	public TextView authorView;
	public TextView replyCountView;
	public TextView dateView;
	public ImageView authorBadge;
	public TextView stickLabel;
	public View divider;
	public TextView loadingView;

	public PostViewHolder(PostListAdapter adapter, View view, int viewType) {
		super(view);
		this.adapter = adapter;

		switch (viewType) {
		case 1:
			titleView = (TextView) view.findViewById(R.id.post_title);
			authorView = (TextView) view.findViewById(R.id.tv_forum_list_author);
			replyCountView = (TextView) view.findViewById(R.id.tv_forum_list_count);
			dateView = (TextView) view.findViewById(R.id.tv_forum_list_time);
			authorBadge = (ImageView) view.findViewById(R.id.author_badge);
			stickLabel = (TextView) view.findViewById(R.id.stick_label);
			divider = view.findViewById(R.id.divider);
			break;

		case 16:
			loadingView = (TextView) view;
			break;
		}
	}
}
