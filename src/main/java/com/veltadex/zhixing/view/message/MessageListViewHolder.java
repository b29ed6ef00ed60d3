/*
 * Holds the avatar, nickname, preview text and time views of one conversation row, looked up once
 * at creation so MessageListAdapter can rebind them.
 */
package com.veltadex.zhixing.view.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;

final class MessageListViewHolder extends RecyclerView.ViewHolder {

	final MessageListAdapter adapter;

	public ImageView avatar;
	public TextView nickname;
	public TextView content;
	public TextView time;

	public MessageListViewHolder(MessageListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		avatar = (ImageView) itemView.findViewById(R.id.item_avatar);
		nickname = (TextView) itemView.findViewById(R.id.item_name);
		content = (TextView) itemView.findViewById(R.id.item_text_content);
		time = (TextView) itemView.findViewById(R.id.item_time);
	}
}
