/*
 * Reacts to taps on vote cards in a FeedFragment's feed. Each tap is routed by view id to one of
 * several actions: voting, private chat, the post options dialog, the detail screen, deletion or
 * the card's action menu. Logged-out users get a toast and the login screen before a vote, a chat
 * or the options dialog. Voting needs the owner's community member; when it is absent, a member
 * picker opens and VoteMemberListener stores the chosen member and submits the vote afterwards.
 * All state lives in the owner fragment's fields (member, community, adapter, popup), which this
 * handler reads and writes.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.VoteCard;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.view.community.vote.VoteActionListener;
import com.veltadex.zhixing.view.community.vote.VoteCardAdapter;
import com.veltadex.zhixing.view.community.vote.VoteViewHolder;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;

final class CardActionHandler implements VoteActionListener {
	final FeedFragment owner;

	CardActionHandler(FeedFragment owner) {
		this.owner = owner;
	}

	/**
	 * index and adapterPosition pass through unchanged to submitVote, either at once when a member
	 * is known or later from the picker's callback.
	 */
	@Override
	public final void onVoteOptionClick(Vote vote, int index,
			int adapterPosition) {
		if (!AccountManager.getInstance().isLogin()) {
			Toast.makeText(owner.activity, R.string.toast_not_login,
					Toast.LENGTH_SHORT).show();
			owner.activity.showLoginFragment((Bundle) null);
		} else {
			VoteMemberListener listener = new VoteMemberListener(this, vote,
					index, adapterPosition);
			if (owner.member == null) {
				DialogUtils.showCommunityMembers(owner.activity, owner.community,
						listener, null);
			} else {
				owner.submitVote(vote, index, adapterPosition);
			}
		}
	}
	
	@Override
	public final void onVoteCardClick(View view, final VoteCard voteCard,
			final VoteViewHolder holder, final int adapterPosition) {
		// An open popup takes the tap: it is dismissed and the tapped card action is skipped, so
		// the first tap only closes the popup.
		if (owner.popup.isShowing()) {
			owner.popup.dismiss();
		} else {
			switch (view.getId()) {
			case R.id.vote_card_chat:
				if (!AccountManager.getInstance().isLogin()) {
					Toast.makeText(owner.activity, R.string.toast_not_login,
							Toast.LENGTH_SHORT).show();
					owner.activity.showLoginFragment((Bundle) null);
				} else {
					PrivateMessageFragment fragment = new PrivateMessageFragment();
					// The chat screen gets the vote's author as the member and the vote itself as
					// the feed.
					fragment.setMember(voteCard.vote.getTribe_member());
					fragment.setFeed(voteCard.vote);
					owner.replaceContent(fragment, true);
				}
				
				break;
			case R.id.vote_card_more_menu:
				Vote v = voteCard.vote;
				// The card's menu is folded before the login check, so it collapses even when the
				// user is logged out.
				VoteCardAdapter.collapseMenu(holder, voteCard);
				if (!AccountManager.getInstance().isLogin()) {
					Toast.makeText(owner.activity, R.string.toast_not_login,
							Toast.LENGTH_SHORT).show();
					owner.activity.showLoginFragment((Bundle) null);
				} else {
					// The vote id and the string tribe_post go to the options dialog;
					// SharePostListener removes the card from the feed once that dialog reports a
					// result.
					DialogUtils.showStringOptionsDialogWithListener(owner.getActivity(),
							String.valueOf(v.getId()), "tribe_post",
							new SharePostListener(this, voteCard));
				}
				
				break;
			case R.id.post_full_content:
				CommunityVoteFragment fragment = new CommunityVoteFragment();
				fragment.setVote(voteCard.vote);
				fragment.setMember(owner.member);
				fragment.setCommunity(owner.community);
				// Opened with focus-on-start false; the vote_comment case below builds the same
				// screen but passes true.
				fragment.setFocusOnStart(false);
				owner.replaceContent(fragment, true);
				break;
			case R.id.vote_comment:
				CommunityVoteFragment comments = new CommunityVoteFragment();
				comments.setVote(voteCard.vote);
				comments.setMember(owner.member);
				comments.setCommunity(owner.community);
				comments.setFocusOnStart(true);
				owner.replaceContent(comments, true);
				break;
			case R.id.vote_card_background_local:
				VoteCardAdapter.collapseMenu(holder, voteCard);
				break;
			case R.id.vote_card_delete:
				// only the author or a member allowed to delete posts may remove it
				if (!voteCard.vote.getTribe_member().getUkey()
						.equals(AccountManager.getInstance().getUser().getUkey())) {
					if (!CommunityRepository.getInstance()
							.permissionFor(owner.member).deletePost)
						break;
				}
				
				// The card leaves the adapter before the server delete is sent, so the list
				// updates at once whatever the outcome. The pending count recorded next is one
				// below posts_count: a community with 12 posts records 11, which
				// CommunityListFragment writes into its cache on stop.
				owner.adapter.removeVoteAt(adapterPosition);
				CommunityRepository.getInstance().setPendingReferrer(
						owner.community.getId(), owner.community.getPosts_count() - 1);
				CommunityRepository.getInstance()
						.deleteVote(voteCard.vote.getId(),
								new DeleteVoteListener(this));
				break;
			case R.id.vote_card_background_menu:
				// menuFold toggles the menu: a folded menu is expanded and an open one is
				// collapsed.
				if (voteCard.menuFold) {
					VoteCardAdapter.expandMenu(holder, voteCard);
				} else {
					VoteCardAdapter.collapseMenu(holder, voteCard);
				}
				
				// The action set is then chosen. A logged-in author, or a logged-in member whose
				// permission has deletePost, gets 10023. No member, other members and logged-out
				// users get 10024.
				if (AccountManager.getInstance().getUser().isLogin()) {
					if (owner.member == null) {
						VoteCardAdapter voteAdapter = owner.adapter;
						VoteCardAdapter.setActionVisibility(holder, 10024);
					} else {
						if (voteCard.vote.getTribe_member().getUkey()
								.equals(AccountManager.getInstance().getUser()
										.getUkey())) {
							VoteCardAdapter voteAdapter = owner.adapter;
							VoteCardAdapter.setActionVisibility(holder, 10023);
						} else {
							if (CommunityRepository.getInstance()
									.permissionFor(owner.member).deletePost) {
								VoteCardAdapter voteAdapter = owner.adapter;
								VoteCardAdapter.setActionVisibility(holder, 10023);
							} else {
								VoteCardAdapter voteAdapter = owner.adapter;
								VoteCardAdapter.setActionVisibility(holder, 10024);
							}
						}
					}
				} else {
					VoteCardAdapter voteAdapter = owner.adapter;
					VoteCardAdapter.setActionVisibility(holder, 10024);
				}
				
				break;
			}
		}
	}
}
