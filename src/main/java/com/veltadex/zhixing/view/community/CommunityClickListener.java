/*
 * Opens a community's feed when its row is tapped. It clears the first-visit flag, picks a feed
 * fragment by tribe type, and zeroes and rebinds the row's unread count. It also stores the
 * current posts count as the referrer for later unread counts, then replaces the container with
 * the fragment.
 */
package com.veltadex.zhixing.view.community;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.community2.BaseFeedFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;
import com.veltadex.zhixing.view.community2.FeedFragment;

final class CommunityClickListener implements View.OnClickListener {

    CommunityClickListener(CommunityAdapter adapter, Community community, int position) {
        this.adapter = adapter;
        this.community = community;
        this.position = position;
    }

    final CommunityAdapter adapter;
    final Community community;
    final int position;

    @Override
    public final void onClick(View v) {
        SharedPrefs.getInstance().putBoolean("community_first_in", false);
        FragmentTransaction transaction = adapter.host.newTransaction(true);
        BaseFeedFragment fragment = null;
        // Binding already turned an empty type into "post", so the type is non-empty here. A type
        // that is neither post nor election leaves fragment null and nothing is committed, though
        // the unread reset and the referrer still happen.
        if (community.getTribe_type().equalsIgnoreCase("post")) {
            fragment = new CommunityPostFragment2();
        }
        if (community.getTribe_type().equalsIgnoreCase("election")) {
            fragment = new FeedFragment();
        }
        if (adapter.unreadCounts.containsKey(community.getId()))// 如果存在，先清零
            adapter.unreadCounts.put(community.getId(), 0);
        adapter.notifyItemChanged(position);

        CommunityRepository.getInstance().setPendingReferrer(community.getId(), community.getPosts_count());// 存下当前社群的referrer，以备计算未读数

        if (fragment != null) {
            fragment.setCommunity(community);
            transaction.replace(R.id.container, fragment).commit();
        }
    }
}
