/*
 * View helpers that convert dp to pixels and check whether a RecyclerView has been scrolled so
 * that its last item sits flush with its bottom edge.
 */
package com.veltadex.zhixing.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.view.View;

/**
 * view相关工具类.
 */
public final class ViewUtil {

    public static int dipToPx(Context context, float dipValue){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results: 10dp at density 2.75 gives 27.5 +
        // 0.5, which is 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 判断RecyclerView是否尚未滑到底部.
     * @param recyclerView
     * @return
     */
    public static boolean isNotAtEnd(RecyclerView recyclerView){
        // A null view or a missing adapter counts as not at the end. The list is at the end only
        // when the last laid-out child is the adapter's final item and its bottom equals the
        // RecyclerView height. For example, with 20 items, a last child at position 19 with top
        // 900 and height 100, and a height of 1000, the result is false.
        boolean isNotAtEnd = true;
        if (recyclerView == null || recyclerView.getAdapter() == null) return isNotAtEnd;
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        int cycleViewItemCount = recyclerView.getAdapter().getItemCount();
        int bottomViewPosition = recyclerView.getChildLayoutPosition(
                layoutManager.getChildAt(layoutManager.getChildCount() - 1));
        View bottomView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

        //最后一个子view必须是最后一项，且底部与RecyclerView底部对齐
        if (bottomView == null || bottomViewPosition != cycleViewItemCount - 1){
            isNotAtEnd = true;
        } else {
            isNotAtEnd = (recyclerView.getHeight() != bottomView.getTop() + bottomView.getHeight());
        }

        return isNotAtEnd;
    }
}
