/*
 * Row holder for the post-detail list. Its constructor looks up only the child views that the
 * given view type's layout holds. Type 1 reads the reply ids. Type 256 reads the post ids, the
 * topic group, five title slots and the topic layouts. Type 16 reads the tag and footer ids. Types
 * 512 and 513 each read a title, a divider and one more view. Fields a type does not read stay
 * null, so binding code must use only the fields of the row's own type.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;

public final class ForumViewHolder extends RecyclerView.ViewHolder {

	public TextView nameView;
	public TextView timeView;
	public TextView contentView;
	public ImageView thumbView;
	public ImageView avatarView;
	/**
	 * Kept so later code can tell which group of fields the constructor filled.
	 */
	public int viewType;
	public ImageView imageView;
	public TextView titleView;
	public RadioGroup radioGroup;
	public JumpingBeansController item;
	/**
	 * Holds five slots for type 256, filled from post1_title to post5_title in that order; other
	 * types leave it null.
	 */
	public TextView[] titleViews;
	public TextView likeView, dateView, countView;
	public ImageView footIcon;
	/**
	 * Type 256 fills the first, second, third and fourth layouts; only type 16 fills moreLayout
	 * and footLayout.
	 */
	public RelativeLayout fourthLayout, secondLayout, firstLayout,
			thirdLayout, moreLayout, footLayout;
	public TextView tagView;
	public View divider;
	public LinearLayout tagLayout;
	final PostDetailAdapter owner;
	public ImageView arrowView;

	public ForumViewHolder(PostDetailAdapter owner, View v, int viewType) {
		super(v);
		this.owner = owner;
		this.viewType = viewType;
		if (v != null) {
			// The checks are separate ifs, but the view types are distinct values, so at most one
			// branch runs.
			if (viewType == 1) {
				nameView = (TextView) v.findViewById(R.id.name);
				timeView = (TextView) v.findViewById(R.id.reply_time);
				contentView = (TextView) v.findViewById(R.id.reply_content);
				thumbView = (ImageView) v.findViewById(R.id.reply_image);
				avatarView = (ImageView) v.findViewById(R.id.reply_avatar);
				likeView = (TextView) v.findViewById(R.id.reply_likenum);
			}
			if (viewType == 256) {
				titleView = (TextView) v.findViewById(R.id.post_title);
				// Type 256 reads the same reply_avatar id as type 1, so both types bind their
				// avatar through avatarView.
				avatarView = (ImageView) v.findViewById(R.id.reply_avatar);
				nameView = (TextView) v.findViewById(R.id.post_name);
				contentView = (TextView) v.findViewById(R.id.post_content);
				timeView = (TextView) v.findViewById(R.id.post_time);
				radioGroup = (RadioGroup) v.findViewById(R.id.topic_group);
				titleViews = new TextView[5];
				titleViews[0] = (TextView) v.findViewById(R.id.post1_title);
				titleViews[1] = (TextView) v.findViewById(R.id.post2_title);
				titleViews[2] = (TextView) v.findViewById(R.id.post3_title);
				titleViews[3] = (TextView) v.findViewById(R.id.post4_title);
				titleViews[4] = (TextView) v.findViewById(R.id.post5_title);
				firstLayout = (RelativeLayout) v.findViewById(R.id.post1_layout);
				secondLayout = (RelativeLayout) v.findViewById(R.id.post2_layout);
				thirdLayout = (RelativeLayout) v.findViewById(R.id.post3_layout);
				imageView = (ImageView) v.findViewById(R.id.topic_image);
				countView = (TextView) v.findViewById(R.id.topic_count);
				dateView = (TextView) v.findViewById(R.id.topic_date);
				fourthLayout = (RelativeLayout) v.findViewById(R.id.topic_layout);
				arrowView = (ImageView) v.findViewById(R.id.arrow_image);
			}
			if (viewType == 16) {
				tagView = (TextView) v.findViewById(R.id.topic_detail_tag);
				tagLayout = (LinearLayout) v.findViewById(R.id.tag_container);
				moreLayout = (RelativeLayout) v.findViewById(R.id.more_layout);
				footLayout = (RelativeLayout) v.findViewById(R.id.footer_layout);
				footIcon = (ImageView) v.findViewById(R.id.foot_icon);
			}
			if (viewType == 512) {
				titleView = (TextView) v.findViewById(R.id.reply_title);
				// Here avatarView comes from title_avatar, so which view avatarView points at
				// depends on the type.
				avatarView = (ImageView) v.findViewById(R.id.title_avatar);
				divider = v.findViewById(R.id.reply_divider);
			}
			if (viewType == 513) {
				titleView = (TextView) v.findViewById(R.id.similar_title);
				// For 513, tagLayout holds the similar_content container, not the tag container
				// used by type 16.
				tagLayout = (LinearLayout) v.findViewById(R.id.similar_content);
				divider = v.findViewById(R.id.header_divider);
			}
		}
	}
}
