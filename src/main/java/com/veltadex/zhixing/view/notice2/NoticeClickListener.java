/*
 * Handles a tap on one notice row. It first deletes the notice's summary through NoticeManager and
 * calls NoticeCenterFragment.showNoticeTabs. It then opens a screen chosen by the notice's object
 * type and finally marks the notice read. Post, user, reply and election-reply notices open their
 * fragment at once by replacing the main container. Liked-post and election-vote notices need data
 * first, so they start a CommunityRepository load whose listener chain opens the fragment later.
 * While such a load is pending, the adapter's requesting flag makes those two kinds of tap do
 * nothing.
 */
package com.veltadex.zhixing.view.notice2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.model.forum.Notice;
import com.veltadex.zhixing.view.achievement.NoticeCenterFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;
import com.veltadex.zhixing.view.community2.CommunityVoteFragment;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;

final class NoticeClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final Notice notice;

    NoticeClickListener(NoticeAdapter adapter, Notice notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public final void onClick(View view) {
        NoticeManager.getInstance().deleteNoticeSummary(notice.getId(), adapter.activity.getApplicationContext());
        NoticeCenterFragment.showNoticeTabs();

        // getObj_type must not be null, since equals is called on it in each branch.
        if (notice.getObj_type().equals("post")) {
            String replyId = NoticeAdapter.extractReplyId(notice.getUrl());
            if (replyId == null) {
                // Returning here also skips the read marking below, although the summary has
                // already been deleted.
                return;
            }
            PostDetailFragment fragment = new PostDetailFragment();
            fragment.replyId = replyId;
            FragmentTransaction transaction = adapter.activity.getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.setCustomAnimations(R.anim.push_in_bottom, R.anim.push_out_top, R.anim.slide_in_left, R.anim.slide_out_top);
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        } else if (notice.getObj_type().equals("user")) {
            FragmentTransaction transaction = adapter.activity.getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.setCustomAnimations(R.anim.push_in_bottom, R.anim.push_out_top, R.anim.slide_in_left, R.anim.slide_out_top);
            // The profile fragment is opened without any data from the notice.
            transaction.replace(R.id.container, new UserProfileFragment2());
            transaction.commit();
        } else if (notice.getObj_type().equals("tribe_post_liking")) {
            if (!adapter.requesting) {
                CommunityPostFragment fragment = new CommunityPostFragment();
                // The flag is set before the load starts so a second tap during the request is
                // ignored. It is cleared by the listener chain on success or on error at either
                // step.
                adapter.requesting = true;
                // obj_id must be a decimal integer, or parseInt throws NumberFormatException
                // before any load starts.
                CommunityRepository.getInstance().loadPost(Integer.parseInt(notice.getObj_id()), false, new PostCommunityListener(this, fragment));
            }
        } else if (notice.getObj_type().equals("tribe_post_replied") || notice.getObj_type().equals("tribe_reply_replied")) {
            CommunityPostFragment fragment = new CommunityPostFragment();
            // For reply notices the obj_id is passed to the fragment as the reply id to show.
            fragment.setReplyId(Integer.parseInt(notice.getObj_id()));
            FragmentTransaction transaction = adapter.activity.getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.setCustomAnimations(R.anim.push_in_bottom, R.anim.push_out_top, R.anim.slide_in_left, R.anim.slide_out_top);
            transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
            transaction.commit();
        } else if (notice.getObj_type().equals("tribe_election_replied") || notice.getObj_type().equals("tribe_election_reply_replied")) {
            CommunityVoteFragment fragment = new CommunityVoteFragment();
            Bundle argument = new Bundle();
            // Here the id is passed as a string argument under "reply_id_to_jump", not parsed as
            // in the post-reply branch.
            argument.putString("reply_id_to_jump", notice.getObj_id());
            fragment.setArguments(argument);

            FragmentTransaction transaction = adapter.activity.getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.setCustomAnimations(R.anim.push_in_bottom, R.anim.push_out_top, R.anim.slide_in_left, R.anim.slide_out_top);
            transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
            transaction.commit();
        } else if (notice.getObj_type().equals("tribe_election_voted")) {
            if (!adapter.requesting) {
                CommunityVoteFragment fragment = new CommunityVoteFragment();
                adapter.requesting = true;
                CommunityRepository.getInstance().loadElection(Integer.parseInt(notice.getObj_id()), new VoteCommunityListener(this, fragment));
            }
        }

        // Types that open nothing still reach this step. The read flag is set once, and the whole
        // list is rebound.
        if (!notice.isIs_read()) {
            notice.setIs_read(true);
            adapter.notifyDataSetChanged();
        }
    }
}
