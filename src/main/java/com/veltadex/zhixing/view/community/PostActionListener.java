/*
 * Handles clicks on the post header's menu arrow, like button, delete button and report button.
 * The arrow toggles the action panel with a quarter-turn rotation, and when the panel opens it
 * decides whether delete and report are shown from the member's permissions and from whether the
 * current user wrote the post. Every other click goes to the adapter's ActionListener, if one is
 * set. For the like click, the view passed on is the like icon that matches the current state.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;

final class PostActionListener implements View.OnClickListener {
    final PostDetailAdapter adapter;
    final DetailViewHolder holder;

    PostActionListener(PostDetailAdapter adapter, DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_menu) {
            // Panel open: rotate the arrow from -90 back to 0 degrees about its centre over 150
            // ms, then hide the panel. setFillAfter keeps the final angle; without it the arrow
            // would jump back when the animation ends.
            if (holder.actionPanel.getVisibility() == View.VISIBLE) {
                RotateAnimation rotateAnimation = new RotateAnimation(
                                                                      -90, 0, Animation.RELATIVE_TO_SELF,
                                                                      0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(150);
                rotateAnimation.setFillAfter(true);
                holder.arrow.startAnimation(rotateAnimation);
                holder.actionPanel.setVisibility(View.GONE);
            } else {
                // Panel closed: rotate the arrow to -90 degrees and show the panel. Delete and
                // divider start visible, and the rules below narrow them.
                RotateAnimation rotateAnimation = new RotateAnimation(
                                                                      0, -90, Animation.RELATIVE_TO_SELF,
                                                                      0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(150);
                rotateAnimation.setFillAfter(true);
                holder.arrow.startAnimation(rotateAnimation);
                holder.actionPanel.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);

                // Delete stays visible when the member has the deletePost permission or is the
                // post's author. For example, an author without the permission still sees it.
                if (!CommunityRepository
                    .permissionFor(adapter.member).deletePost
                    &&
                    !adapter.post
                    .getUkey_author()
                    .equals(AccountManager.getInstance().getUser()
                            .getUkey())) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }

                // Report and its divider follow the reportPost permission.
                if (CommunityRepository
                    .permissionFor(adapter.member).reportPost) {
                    holder.reportButton.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.reportButton.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }

                // This check runs last, so it overrides the permission: an author never sees
                // report on their own post, even with reportPost, and the divider is hidden with
                // it.
                if (adapter.post.getUkey_author().equals(
                                                   AccountManager.getInstance()
                                                   .getUser().getUkey())) {
                    holder.reportButton.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }
            }
        } else {
            // With no listener set, every click except the arrow does nothing.
            if (adapter.actionListener != null) {
                // The like button itself is not passed on. Instead the receiver gets likedIcon
                // when the post is already liked and unlikedIcon otherwise, so the view it
                // receives reflects the current like state.
                if (v.getId() == R.id.community_praise_bg) {
                    if (adapter.post.isCurrent_user_has_liked()) {
                        adapter.actionListener
                        .onAction(holder.likedIcon, holder);
                    } else {
                        adapter.actionListener.onAction(
                                                  holder.unlikedIcon, holder);
                    }
                } else {
                    // Delete and report clicks arrive with the clicked button itself.
                    adapter.actionListener.onAction(v, holder);
                }
            }
        }
    }
}
