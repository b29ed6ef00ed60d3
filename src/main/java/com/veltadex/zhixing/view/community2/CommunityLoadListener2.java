/*
 * Last step of the jump-to-reply load chain in the vote fragment. Once the community that owns the
 * vote arrives, it stores the community, refreshes the title, builds or reattaches the reply list
 * adapter, hides the loading view and starts loading the vote's replies. It reaches the fragment
 * through two parent links, VoteLoadListener and then VoteReplyLoadListener, so it only works when
 * created by a VoteLoadListener. On error it clears the fragment's replying flag, reports the
 * error, hides the loading view and navigates up.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community.vote.VoteDetailAdapter;

import java.util.List;

final class CommunityLoadListener2 implements ResultListener<Community> {
    final VoteLoadListener parent;

    CommunityLoadListener2(final VoteLoadListener _parent) {
        this.parent = _parent;
    }

    @Override
    public final void onResult(final List<Community> _list) {
        // Only the first community in the result is used; get(0) throws if the list is empty.
        this.parent.parent.fragment.community = _list.get(0);
        this.parent.parent.fragment.updateTitle();
        // The adapter is built here only if onEnterAnimationEnd did not build one, and it is sized
        // with the recycler view's current height.
        if (this.parent.parent.fragment.adapter == null) {
            this.parent.parent.fragment.adapter = new VoteDetailAdapter(this.parent.parent.fragment.activity, this.parent.parent.fragment.vote, this.parent.parent.fragment.member, this.parent.parent.fragment.recyclerView.getHeight());
            this.parent.parent.fragment.recyclerView.setAdapter(this.parent.parent.fragment.adapter);
        } else {
            // An adapter that exists but is not attached to the recycler view is attached before
            // the change is signalled.
            if (this.parent.parent.fragment.recyclerView.getAdapter() == null) {
                this.parent.parent.fragment.recyclerView.setAdapter(this.parent.parent.fragment.adapter);
            }
            this.parent.parent.fragment.adapter.notifyDataSetChanged();
        }
        this.parent.parent.fragment.loadingView.stop();
        this.parent.parent.fragment.loadingView.setVisibility(View.GONE);
        // Replies are requested only after vote, member and community are all set, and the results
        // go to the fragment's loadRepliesListener.
        CommunityRepository.getInstance().loadVoteReplies(this.parent.parent.fragment.vote.getId(), true,
                this.parent.parent.fragment.loadRepliesListener);
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        this.parent.parent.fragment.replying = false;
        ErrorHandler.getInstance().handleError(_statusCode, _error);
        this.parent.parent.fragment.loadingView.stop();
        this.parent.parent.fragment.loadingView.setVisibility(View.GONE);
        // When the community cannot be loaded, the screen is left by navigating up.
        this.parent.parent.fragment.activity.onSupportNavigateUp();
    }
}
