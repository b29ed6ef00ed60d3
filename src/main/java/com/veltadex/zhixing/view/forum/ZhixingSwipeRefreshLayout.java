/*
 * Swipe-to-refresh container that decides whether a pull starts a refresh by looking at an
 * attached RecyclerView. canChildScrollUp reports the list at its top, which allows a refresh,
 * only when the first attached child is adapter position 0 and its top sits at the list's top
 * padding. Otherwise, or when no RecyclerView is set, it reports that the child can scroll.
 */
package com.veltadex.zhixing.view.forum;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ZhixingSwipeRefreshLayout extends SwipeRefreshLayout {

    RecyclerView recyclerView;
    Context context;

    public ZhixingSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean canChildScrollUp() {
        if (recyclerView != null) {
            if (recyclerView instanceof RecyclerView) {
                RecyclerView listView = recyclerView;
                int item = listView.getChildPosition(listView.getChildAt(0));
                View childAt = listView.getChildAt(0);
                if (item == 0 && childAt.getTop() == listView.getPaddingTop())
                    return false;
                return true;
            } else if (recyclerView.getScrollY() > 0)
                return true;
            else
                return false;
        }
        return true;
    }

    public final void setRecyclerView(View view) {
        // The cast requires a RecyclerView; any other view type throws ClassCastException.
        recyclerView = (RecyclerView) view;
    }
}
