/*
 * Drives reply paging and the floating button of PostDetailFragment from its RecyclerView's
 * scrolling.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.util.ViewUtil;

final class PostScrollListener extends RecyclerView.OnScrollListener {
    final PostDetailFragment owner;

    PostScrollListener(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is SCROLL_STATE_IDLE. Once scrolling stops at the end of the list and no request
        // is pending, the next replies are requested, and requestPending blocks repeats until it
        // is cleared.
        if (newState == 0) {
            if (!(ViewUtil.isNotAtEnd(owner.recyclerView)) && !owner.requestPending) {
                ForumApi.getInstance().loadReplies(String.valueOf(owner.post.getId()),
                        owner.replyListListener, false);
                owner.requestPending = true;
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy hides the button and a negative dy shows it; a zero dy changes nothing.
        if (dy > 0) {
            owner.hideFab();
        }
        if (dy < 0) {
            owner.showFab();
        }
    }
}
