/*
 * Watches the blacklist overlay's list when scrolling stops (state 0, idle). At the end of the
 * list it requests the next page with an appending listener. With the first row flush at the top
 * it reloads the whole blacklist instead. Both paths are gated by loadingBlacklist.
 */
package com.veltadex.zhixing.view.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltadex.zhixing.core.message.PrivateMessageManager;
import com.veltadex.zhixing.util.ViewUtil;

final class BlacklistScrollListener extends RecyclerView.OnScrollListener {
    final PrivateMessagesTabFragment fragment;

    BlacklistScrollListener(PrivateMessagesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        int notAtTop;
        if (i == 0) {
            // The flag is set after the request is sent. It stops a second end-of-list load until
            // a listener clears it.
            if (!ViewUtil.isNotAtEnd(recyclerView) && !this.fragment.loadingBlacklist) {
                PrivateMessageManager.getInstance().loadBlacklist(false, new BlacklistReplaceListener(this.fragment));
                this.fragment.loadingBlacklist = true;
            }
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                // The list counts as at the top only when a child is found, its position is 0 and
                // its top edge is 0. A first row scrolled a few pixels up keeps notAtTop at 1.
                int childPosition = recyclerView.getChildPosition(recyclerView.getChildAt(0));
                View childAt = recyclerView.getChildAt(childPosition);
                notAtTop = (childAt == null || childPosition != 0 || childAt.getTop() != 0) ? 1 : 0;
            } else {
                notAtTop = 1;
            }
            // Reload the blacklist once the list is scrolled back to the top
            if (notAtTop == 0) {
                this.fragment.refreshBlacklist();
            }
        }
    }
}
