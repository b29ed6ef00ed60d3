/*
 * Loads the next page of post replies when scrolling stops at the end of the list.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.util.ViewUtil;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final CommunityPostFragment fragment;

    LoadMoreScrollListener(final CommunityPostFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onScrolled(final RecyclerView _recyclerView, final int _dx, final int _dy) {
        super.onScrolled(_recyclerView, _dx, _dy);
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView _recyclerView, final int _newState) {
        // Three conditions must hold: scrolling has gone idle, ViewUtil reports the list is at its
        // end, and no load is already running. submitting is set after the request so later idle
        // events do not start a second load. ReplyPageLoadListener and RefreshReplyListener clear
        // it when their loads finish.
        if (_newState == RecyclerView.SCROLL_STATE_IDLE &&
                !ViewUtil.isNotAtEnd(this.fragment.recyclerView) && !this.fragment.submitting) {
            CommunityRepository.getInstance().loadReplies(this.fragment.post.getId(),
                    false, this.fragment.replyListener);
            this.fragment.submitting = true;
        }
    }
}
