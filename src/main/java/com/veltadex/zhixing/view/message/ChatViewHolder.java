/*
 * Holds the views of one chat row, looked up once when the row is inflated, so MessageChatAdapter
 * can rebind them for each message without searching the view tree again.
 */
package com.veltadex.zhixing.view.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;

final class ChatViewHolder extends RecyclerView.ViewHolder {

	/**
	 * On every bind the avatar and time are moved to the left or right side according to the
	 * message direction.
	 */
	public ImageView avatar;
	public TextView time;
	/**
	 * The bubble is emptied and refilled with a content layout on every bind.
	 */
	public RelativeLayout bubble;
	public TextView info;
	/**
	 * Exactly one of these two containers is visible after a bind: the info container for info
	 * rows, the message container for every other row.
	 */
	public ViewGroup messageContainer;
	public ViewGroup infoContainer;

	final MessageChatAdapter adapter;

	public ChatViewHolder(MessageChatAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		avatar = (ImageView) itemView.findViewById(R.id.item_avatar);
		time = (TextView) itemView.findViewById(R.id.item_time);
		bubble = (RelativeLayout) itemView.findViewById(R.id.item_text_wrapper);
		info = (TextView) itemView.findViewById(R.id.item_info_content);
		messageContainer = (ViewGroup) itemView.findViewById(R.id.item_message_container);
		infoContainer = (ViewGroup) itemView.findViewById(R.id.item_info_container);
	}
}
