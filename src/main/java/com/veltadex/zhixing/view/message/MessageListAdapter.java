/*
 * Lists private-message conversations, one row per message in its list, each showing the peer's
 * nickname, avatar, a content preview and a relative time. Tapping a row opens the private chat
 * with that peer. Community and forum messages share one row layout and differ only in where the
 * peer, avatar and preview come from. setMessages replaces the list, and addMessages appends a
 * page.
 */
package com.veltadex.zhixing.view.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.model.bean.message.MessageContent;
import com.veltadex.zhixing.model.bean.message.PrivateMessage;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.view.community.ImageLoadListener;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class MessageListAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;
	private List<PrivateMessage> messages;

	BaseFragment fragment;

	public MessageListAdapter(BaseFragment fragment) {
		this.fragment = fragment;
		this.context = this.fragment.getActivity();
		this.inflater = LayoutInflater.from(context);
		this.messages = new ArrayList<>();
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.layout_message_list_item, parent, false);
		return new MessageListViewHolder(this, v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		MessageListViewHolder holder = (MessageListViewHolder) viewHolder;

		PrivateMessage message = messages.get(position);

		// Unlike the chat adapter, the date is formatted with no parse check first.
		holder.time.setText(DateUtils.friendlyTime(message.getDate_created()));

		if (message instanceof CommunityPrivateMessage) {
			CommunityPrivateMessage m = (CommunityPrivateMessage) message;
			// For non-text types the content is parsed from JSON into MessageContent, and only its
			// content field is previewed.
			m.formatContentJson();
			if (m.getC_type().equals("text")) {
				holder.content.setText(m.getContent());
			} else {
				MessageContent content = new Gson().fromJson(m.getContent(), MessageContent.class);
				holder.content.setText(content.getContent());
			}
			// The peer member must be non-null here.
			holder.nickname.setText(m.getMid_another().getNickname());

			if (!TextUtils.isEmpty(m.getMid_another().getIcon())) {
				final ImageLoadListener listener = new ImageLoadListener(holder.avatar, holder.avatar.getContext(),
						2131100141, false, true);
				BitmapUtil.loadAvatar(m.getMid_another().getIcon(), listener);
			} else {
				// Clearing the image keeps a recycled row from showing the previous avatar.
				holder.avatar.setImageDrawable(null);
			}

			// A new listener on each bind ties the row to its current message.
			holder.itemView.setOnClickListener(new CommunityMessageClickListener(this, m));
		}

		if (message instanceof ForumPrivateMessage) {
			ForumPrivateMessage m = (ForumPrivateMessage) message;
			holder.content.setText(m.getContent());
			holder.nickname.setText(m.getUser_another().getNickname());

			if (!TextUtils.isEmpty(m.getUser_another().getAvatar().getNormal())) {
				final ImageLoadListener listener = new ImageLoadListener(holder.avatar, holder.avatar.getContext(),
						2131100141, false, true);
				BitmapUtil.loadAvatar(m.getUser_another().getAvatar().getOrginal(), listener);
			} else {
				holder.avatar.setImageDrawable(null);
			}

			holder.itemView.setOnClickListener(new ForumMessageClickListener(this, m));
		}
	}

	/**
	 * Keeps the caller's list itself, so later addMessages calls add to that list.
	 */
	public void setMessages(List<PrivateMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * Appends at the end with no duplicate check and reports exactly the appended range.
	 */
	public void addMessages(List<PrivateMessage> messages) {
		int begin = getItemCount();
		this.messages.addAll(messages);
		notifyItemRangeInserted(begin, messages.size());
	}

}
