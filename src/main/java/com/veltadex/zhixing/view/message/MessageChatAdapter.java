/*
 * Renders one conversation as a RecyclerView of chat rows: community messages (text, shared post,
 * shared vote), forum text messages and info tip rows. Every row uses the same layout.
 * onBindViewHolder mirrors the avatar, time and bubble left or right by direction, then inflates
 * the matching content layout into the emptied bubble. Older pages and tip rows are inserted at
 * index 0, while newer messages are appended at the end. The requesting flag is shared with the
 * post and vote click listeners, so only one community load runs at a time.
 */
package com.veltadex.zhixing.view.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.bean.message.CommunityPostContent;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.bean.message.CommunityVoteContent;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.model.bean.message.InfoMessage;
import com.veltadex.zhixing.model.bean.message.MessageContent;
import com.veltadex.zhixing.model.bean.message.PrivateMessage;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.view.community.ImageLoadListener;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class MessageChatAdapter extends RecyclerView.Adapter {

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * setMessages keeps the caller's list itself, and getMessages returns this same list, so
	 * changes made through it reach no notify call.
	 */
	private List<PrivateMessage> messages;

	/**
	 * The four tip rows are built once, and each is found again with indexOf so its show method
	 * can remove the earlier copy before adding it back.
	 */
	private InfoMessage loadingTip;
	private InfoMessage noMoreTip;
	private InfoMessage detestedTip;
	private InfoMessage detestingTip;

	/**
	 * True while a post or vote tap is loading data. Click listeners ignore taps until a result or
	 * error listener clears it.
	 */
	boolean requesting = false;

	/**
	 * Package-visible so that click listeners can replace the screen content and use its image
	 * loader.
	 */
	BaseFragment fragment;

	public MessageChatAdapter(BaseFragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.inflater = LayoutInflater.from(activity);
		this.messages = new ArrayList<>();

		loadingTip = new InfoMessage.Builder(activity).content(R.string.message_chat_loading).build();
		noMoreTip = new InfoMessage.Builder(activity).content(R.string.message_chat_no_more).build();
		detestedTip = new InfoMessage.Builder(activity).content(R.string.message_chat_detested).build();
		detestingTip = new InfoMessage.Builder(activity).content(R.string.message_chat_detesting).build();
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.layout_message_item, parent, false);
		return new ChatViewHolder(this, v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ChatViewHolder holder = (ChatViewHolder) viewHolder;

		// Rows are recycled, so content inflated for the previous message must be cleared before a
		// new layout is added.
		holder.bubble.removeAllViews();

		// These defaults stay for any direction other than receive or send, such as info rows.
		int textColor = activity.getResources().getColor(R.color.color_secondary_text);
		int weakTextColor = activity.getResources().getColor(R.color.color_weak_text);

		PrivateMessage message = messages.get(position);

		// direction is read without a null check, so every message, info tips included, must carry
		// one.
		String direction = message.getDirection();
		if (direction.equalsIgnoreCase("receive")) {
			holder.bubble.setBackgroundResource(R.drawable.bg_message_receive);
			textColor = activity.getResources().getColor(R.color.color_secondary_text);
			weakTextColor = activity.getResources().getColor(R.color.color_weak_text);
		} else if (direction.equalsIgnoreCase("send")) {
			holder.bubble.setBackgroundResource(R.drawable.bg_message_send);
			textColor = activity.getResources().getColor(R.color.color_primary_text);
			weakTextColor = activity.getResources().getColor(R.color.color_weak_primary_text);
		}

		// put the avatar on the side of the message's author
		{
			ImageView iconView = holder.avatar;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();

			// Recycled params keep the rules from the previous bind, so the opposite alignment is
			// cleared with 0. The margin moves to the avatar's outer side only when that side is
			// still 0. For example, left 0 and right 8 becomes left 8 and right 0.
			if (direction.equalsIgnoreCase("receive")) {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

				if (params.leftMargin == 0) {
					params.leftMargin = params.rightMargin;
					params.rightMargin = 0;
				}
			}

			if (direction.equalsIgnoreCase("send")) {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);

				if (params.rightMargin == 0) {
					params.rightMargin = params.leftMargin;
					params.leftMargin = 0;
				}
			}

			iconView.setLayoutParams(params);
		}

		// place the time next to the avatar
		{
			TextView iconView = holder.time;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.time.getLayoutParams();

			// This is the same flip as for the avatar: the time sits right of the avatar for
			// received messages and left of it for sent ones, with its margin moved to the side
			// facing the avatar.
			if (direction.equalsIgnoreCase("receive")) {
				params.addRule(RelativeLayout.LEFT_OF, 0);
				params.addRule(RelativeLayout.RIGHT_OF, R.id.item_avatar);

				if (params.leftMargin == 0) {
					params.leftMargin = params.rightMargin;
					params.rightMargin = 0;
				}
			}

			if (direction.equalsIgnoreCase("send")) {
				params.addRule(RelativeLayout.RIGHT_OF, 0);
				params.addRule(RelativeLayout.LEFT_OF, R.id.item_avatar);

				if (params.rightMargin == 0) {
					params.rightMargin = params.leftMargin;
					params.leftMargin = 0;
				}
			}

			iconView.setLayoutParams(params);
		}

		// place the bubble next to the avatar, keeping the larger margin on the far side
		{
			RelativeLayout iconView = holder.bubble;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bubble.getLayoutParams();

			if (direction.equalsIgnoreCase("receive")) {
				params.addRule(RelativeLayout.LEFT_OF, 0);
				params.addRule(RelativeLayout.RIGHT_OF, R.id.item_avatar);

				// The swap keeps the smaller margin beside the avatar. For example, a received row
				// with left 60 and right 10 becomes left 10 and right 60, and a later sent bind
				// swaps them back.
				if (params.rightMargin < params.leftMargin) {
					int temp = params.leftMargin;
					params.leftMargin = params.rightMargin;
					params.rightMargin = temp;
				}
			}

			if (direction.equalsIgnoreCase("send")) {
				params.addRule(RelativeLayout.RIGHT_OF, 0);
				params.addRule(RelativeLayout.LEFT_OF, R.id.item_avatar);

				if (params.leftMargin < params.rightMargin) {
					int temp = params.leftMargin;
					params.leftMargin = params.rightMargin;
					params.rightMargin = temp;
				}
			}

			iconView.setLayoutParams(params);
		}

		// Info rows hide the message container and show only the info text.
		if (direction.equalsIgnoreCase("info")) {
			holder.messageContainer.setVisibility(View.GONE);
			holder.infoContainer.setVisibility(View.VISIBLE);
		} else {
			holder.messageContainer.setVisibility(View.VISIBLE);
			holder.infoContainer.setVisibility(View.GONE);
		}

		if (message instanceof CommunityPrivateMessage) {
			CommunityPrivateMessage m = (CommunityPrivateMessage) message;
			// A date that does not parse shows a fixed label instead of a relative time.
			if (DateUtils.parseDateTime(message.getDate_created()) == null) {
				holder.time.setText("正在发布");
			} else {
				holder.time.setText(DateUtils.friendlyTime(message.getDate_created()));
			}

			// Only the avatar of the row's author is loaded: the peer's for received messages and
			// the owner's for sent ones.
			if (direction.equals("receive") && m.getMid_another() != null) {
				final ImageLoadListener listener = new ImageLoadListener(holder.avatar, holder.avatar.getContext(),
						2131100141, false, true);
				BitmapUtil.loadAvatar(m.getMid_another().getIcon(), listener);
			}

			if (direction.equals("send") && m.getMid_owner() != null) {
				final ImageLoadListener listener = new ImageLoadListener(holder.avatar, holder.avatar.getContext(),
						2131100141, false, true);
				BitmapUtil.loadAvatar(m.getMid_owner().getIcon(), listener);
			}

			// Runs on every bind, before the type checks below read the content.
			m.formatContentJson();

			// Plain text is shown as is, while post and election contents are parsed from JSON
			// with Gson. A c_type matching none of the three leaves the bubble empty.
			if (m.getC_type().equalsIgnoreCase("text")) {
				MessageContent content = new MessageContent();
				content.setContent(m.getContent());

				inflater.inflate(R.layout.layout_message_text, holder.bubble, true);
				TextView contentView = (TextView) holder.bubble.findViewById(R.id.item_text_content);
				contentView.setText(content.getContent());
				contentView.setTextColor(textColor);
			}

			if (m.getC_type().equalsIgnoreCase("post")) {
				// The post's own text fills the title view. Its image, when present, is loaded
				// through the fragment's image loader, and the link area opens the post.
				final CommunityPostContent content = new Gson().fromJson(m.getContent(), CommunityPostContent.class);

				final CommunityPost post = content.getPost();
				inflater.inflate(R.layout.layout_message_post_vote, holder.bubble, true);
				TextView contentView = (TextView) holder.bubble.findViewById(R.id.item_text_content);
				contentView.setTextColor(textColor);
				contentView.setText(content.getContent());
				ImageView imageView = (ImageView) holder.bubble.findViewById(R.id.item_image);
				TextView postContentView = (TextView) holder.bubble.findViewById(R.id.item_title);
				postContentView.setTextColor(textColor);
				postContentView.setText(post.getContent());
				// A post without an image collapses the image view.
				if (TextUtils.isEmpty(post.getImage())) {
					imageView.setVisibility(View.GONE);
				} else {
					imageView.setVisibility(View.VISIBLE);
					fragment.getImageLoader().displayImage(post.getImage(), imageView);
				}
				((TextView) holder.bubble.findViewById(R.id.item_link_hint)).setTextColor(weakTextColor);

				// The listener holds this adapter so that it can check and set the shared
				// requesting flag.
				holder.bubble.findViewById(R.id.item_link).setOnClickListener(new PostClickListener(this, post));
			}
			if (m.getC_type().equalsIgnoreCase("election")) {
				// This uses the same layout as the post branch, filled from the vote's title and
				// image.
				final CommunityVoteContent content = new Gson().fromJson(m.getContent(), CommunityVoteContent.class);
				final Vote vote = content.getElection();
				inflater.inflate(R.layout.layout_message_post_vote, holder.bubble, true);
				TextView contentView = (TextView) holder.bubble.findViewById(R.id.item_text_content);
				contentView.setTextColor(textColor);
				contentView.setText(content.getContent());
				ImageView imageView = (ImageView) holder.bubble.findViewById(R.id.item_image);
				TextView postContentView = (TextView) holder.bubble.findViewById(R.id.item_title);
				postContentView.setTextColor(textColor);
				postContentView.setText(vote.getTitle());
				if (TextUtils.isEmpty(vote.getImage())) {
					imageView.setVisibility(View.GONE);
				} else {
					imageView.setVisibility(View.VISIBLE);
					fragment.getImageLoader().displayImage(vote.getImage(), imageView);
				}
				((TextView) holder.bubble.findViewById(R.id.item_link_hint)).setTextColor(weakTextColor);

				holder.bubble.findViewById(R.id.item_link).setOnClickListener(new VoteClickListener(this, vote));
			}
		} else if (message instanceof ForumPrivateMessage) {
			ForumPrivateMessage m = (ForumPrivateMessage) message;
			if (DateUtils.parseDateTime(message.getDate_created()) == null) {
				holder.time.setText("正在发布");
			} else {
				holder.time.setText(DateUtils.friendlyTime(message.getDate_created()));
			}

			if (direction.equals("receive") && m.getUser_another() != null) {
				final ImageLoadListener listener = new ImageLoadListener(holder.avatar, holder.avatar.getContext(),
						2131100141, false, true);
				// Received forum messages load the peer's original-size avatar, and sent ones load
				// the owner's large one.
				BitmapUtil.loadAvatar(m.getUser_another().getAvatar().getOrginal(), listener);
			}

			if (direction.equals("send") && m.getUser_owner() != null) {
				final ImageLoadListener listener = new ImageLoadListener(holder.avatar, holder.avatar.getContext(),
						2131100141, false, true);
				BitmapUtil.loadAvatar(m.getUser_owner().getAvatar().getLarge(), listener);
			}

			// Forum messages have no content type branch and are always shown as text.
			inflater.inflate(R.layout.layout_message_text, holder.bubble, true);
			TextView contentView = (TextView) holder.bubble.findViewById(R.id.item_text_content);
			contentView.setText(m.getContent());
			contentView.setTextColor(textColor);
		} else if (message instanceof InfoMessage) {
			InfoMessage m = (InfoMessage) message;
			holder.info.setText(m.getContent());
		}
	}

	public List<PrivateMessage> getMessages() {
		return messages;
	}

	public void setMessages(List<PrivateMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * When newerFromServer is true, the whole batch is appended with no duplicate check.
	 * Otherwise, each message not already present (by equals) is inserted at an index growing from
	 * 0, so the batch keeps its order above the existing rows. For example, existing [C] plus
	 * batch [A, B, C] gives [A, B, C], and two items are reported at index 0.
	 */
	public void addMessages(List<? extends PrivateMessage> messages, boolean newerFromServer) {
		if (newerFromServer) {
			int begin = this.messages.size();
			this.messages.addAll(messages);
			notifyItemRangeInserted(begin, messages.size());
		} else {
			// older messages go to the top, skipping those already shown
			int toInsert = 0;
			for (PrivateMessage message : messages) {
				if (!this.messages.contains(message)) {
					this.messages.add(toInsert, message);
					toInsert++;
				}
			}
			notifyItemRangeInserted(0, toInsert);
		}
	}

	/**
	 * Moves the loading tip to index 0, removing any earlier copy first so it is never listed
	 * twice.
	 */
	public void showLoadingTip(boolean hasMore) {
		int index = messages.indexOf(loadingTip);
		if (index != -1) {
			messages.remove(index);
			notifyItemRemoved(index);
		}

		messages.add(0, loadingTip);
		notifyItemInserted(0);
	}

	/**
	 * Always removes the earlier no-more tip. It is re-added at the top only when hasMore is false.
	 */
	public void showNoMoreTip(boolean hasMore) {
		int index = messages.indexOf(noMoreTip);
		if (index != -1) {
			messages.remove(index);
			notifyItemRemoved(index);
		}

		if (!hasMore) {
			messages.add(0, noMoreTip);
			notifyItemInserted(0);
		}
	}

	/**
	 * Tip that the peer has blacklisted me. Always removes the earlier copy; it is re-added at the
	 * newest end only when detested is true.
	 */
	public void showDetestedTip(boolean detested) {
		showTip(detestedTip, detested);
	}

	/**
	 * Tip that I have blacklisted the peer, shown or removed the same way as showDetestedTip.
	 */
	public void showDetestingTip(boolean detesting) {
		showTip(detestingTip, detesting);
	}

	/**
	 * Shared by both blacklist tips. The removal is notified before the insertion, so RecyclerView
	 * sees positions that match the list at each step.
	 */
	private void showTip(InfoMessage tip, boolean show) {
		int index = messages.indexOf(tip);
		if (index != -1) {
			messages.remove(index);
			notifyItemRemoved(index);
		}

		if (show) {
			messages.add(0, tip);
			notifyItemInserted(0);
		}
	}

	/**
	 * Matches by creation date rather than by identity, taking the first row whose non-null date
	 * equals the old message's date. Rows with a null date are skipped, and an old message with a
	 * null date matches nothing.
	 */
	public void replaceMessage(PrivateMessage oldMessage, PrivateMessage newMessage) {
		int index = 0;
		for (; index < messages.size(); index++) {
			PrivateMessage m = messages.get(index);
			if (m.getDate_created() != null && m.getDate_created().equals(oldMessage.getDate_created())) {
				break;
			}
		}
		// index equals the list size when the loop found no match, and in that case nothing
		// changes.
		if (index < messages.size()) {
			messages.set(index, newMessage);
			notifyItemChanged(index);
		}
	}

}
