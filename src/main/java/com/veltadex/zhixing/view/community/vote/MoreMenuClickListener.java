/*
 * Toggles the vote header's more-menu. Whether imageContainer is currently GONE decides the
 * direction, so the view's own state is the toggle. Opening rotates the overlay button a quarter
 * turn and shows the container; closing rotates it back and hides the container. On opening, the
 * delete and share entries are shown or hidden based on the viewer's community permissions and on
 * whether the viewer wrote the vote.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;

final class MoreMenuClickListener implements View.OnClickListener
        {
            final VoteDetailAdapter adapter;
            final VoteCardViewHolder holder;

            MoreMenuClickListener(VoteDetailAdapter voteDetailAdapter, VoteCardViewHolder holder) {
                this.adapter = voteDetailAdapter;
                this.holder = holder;
            }

            @Override
            public final void onClick(View v) {
                if(holder.imageContainer.getVisibility() == View.GONE) {
                    // Rotates from 0 to -90 degrees about the view's centre. Fill-after keeps the
                    // button turned after the 150 ms animation ends, and the closing branch starts
                    // from -90 to match.
                    Animation ani = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    ani.setDuration(150L);
                    ani.setFillAfter(true);
                    holder.overlayView.startAnimation(ani);
                    // All four views are made visible first; the checks below then hide the
                    // entries this viewer may not use.
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    holder.voteCountView.setVisibility(View.VISIBLE);
                    holder.spinnerView.setVisibility(View.VISIBLE);
                    holder.dateView.setVisibility(View.VISIBLE);
                    // The delete entry (voteCountView, which the adapter wires to
                    // DeletePostClickListener) stays visible for members with delete permission
                    // and for the vote's author.
                    if(CommunityRepository.getInstance().permissionFor(adapter.member).deletePost || adapter.vote.getTribe_member().getUkey().equals(AccountManager.getInstance().getUser().getUkey()))
                        holder.voteCountView.setVisibility(View.VISIBLE);
                    else
                        holder.voteCountView.setVisibility(View.GONE);

                    // The share entries (dateView, which the adapter wires to
                    // SharePostClickListener, and spinnerView) follow the report permission.
                    if(CommunityRepository.getInstance().permissionFor(adapter.member).reportPost) {
                        holder.dateView.setVisibility(View.VISIBLE);
                        holder.spinnerView.setVisibility(View.VISIBLE);
                    } else {
                        holder.dateView.setVisibility(View.GONE);
                        holder.spinnerView.setVisibility(View.GONE);
                    }

                    // This check runs last, so the author never sees these two entries, even with
                    // report permission.
                    if(adapter.vote.getTribe_member().getUkey().equals(AccountManager.getInstance().getUser().getUkey())) {
                        holder.dateView.setVisibility(View.GONE);
                        holder.spinnerView.setVisibility(View.GONE);
                    }
                } else {
                    Animation ani = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    ani.setDuration(150L);
                    ani.setFillAfter(true);
                    holder.overlayView.startAnimation(ani);
                    holder.imageContainer.setVisibility(View.GONE);
                }
            }
        }
