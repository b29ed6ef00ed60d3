/*
 * Loads more chat when scrolling stops at either end of the list. The layout is reversed, so
 * adapter position 0 sits at the bottom of the screen and the last position sits at the top.
 * Stopping with position 0 flush at the bottom reloads the first page through loadMessages.
 * Stopping with the last row flush at the top requests the next older page. The listener reads and
 * sets the fragment's loading and firstPage flags, which the send button and the other loads also
 * use.
 */
package com.veltadex.zhixing.view.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltadex.zhixing.core.message.PrivateMessageManager;

final class ChatScrollListener extends RecyclerView.OnScrollListener {
    final PrivateMessageFragment fragment;

    ChatScrollListener(PrivateMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Checks run only once scrolling settles, so a fling triggers at most one check per stop.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            boolean notAtTop = true;
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                int position = recyclerView.getChildPosition(recyclerView.getChildAt(0));
                View firstChild = recyclerView.getChildAt(0);
                // Equality is exact, so a row one pixel off the bottom edge does not count: a
                // height of 1200 with a first-child bottom of 1200 passes, but 1199 does not.
                if (firstChild == null || position != 0 || recyclerView.getHeight() != firstChild.getBottom())
                    notAtTop = true;
                else
                    notAtTop = false;
            }

            // loadMessages itself returns early while loading is true.
            if (!notAtTop) // newest message fully shown: reload the first page
                fragment.loadMessages();

            boolean notAtBottom = true;
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                int position = recyclerView.getChildPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // With 20 rows the last child must be position 19, and its top must be exactly 0.
                if (lastChild == null || position != recyclerView.getAdapter().getItemCount() - 1 || lastChild.getTop() != 0)
                    notAtBottom = true;
                else
                    notAtBottom = false;
            }

            if (!notAtBottom) { // oldest message reached: load the next page
                // Blocks a second page request while one is in flight; the message listeners clear
                // the flag.
                if (!fragment.loading) {
                    // false tells the manager to fetch past the loaded messages and tells
                    // MessagesResultListener to append rather than replace.
                    fragment.firstPage = false;
                    // A community chat waits for ownerMember, which MemberResultListener sets; a
                    // forum chat uses the peer's ukey instead.
                    if (fragment.member != null && fragment.ownerMember != null) {
                        PrivateMessageManager.getInstance().loadCommunityMessagesWithUser(fragment.member.getId(), fragment.firstPage, fragment.messageListener);
                        fragment.loading = true;
                    } else if (fragment.user != null) {
                        PrivateMessageManager.getInstance().loadForumMessagesWithUser(fragment.user.getUkey(), fragment.firstPage, fragment.userMessageListener);
                        fragment.loading = true;
                    }
                }
            }

        }
    }
}
