/*
 * Tells the pull-to-refresh layout whether the card list sits at its very top, and turns a
 * completed pull into ExerciseCardFragment.refresh.
 */
package com.veltadex.zhixing.view.home;

import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.view.widget.ptr.PullRefreshCallback;

final class ExerciseRefreshCallback implements PullRefreshCallback {

    final ExerciseCardFragment fragment;

    ExerciseRefreshCallback(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isAtTop() {
        // A missing or empty list counts as at top, so a pull is allowed before any card has been
        // laid out.
        if (fragment.recyclerView != null && fragment.recyclerView.getChildCount() != 0) {
            if (fragment.layoutManager.findFirstVisibleItemPosition() > 0) {
                return false;
            } else {
                // With position 0 visible, the list is at top only when the first child's top
                // equals the padding plus its top margin, so a partly scrolled first card blocks
                // the pull.
                View firstChild = fragment.recyclerView.getChildAt(0);
                ViewGroup.LayoutParams params = firstChild.getLayoutParams();
                int top = firstChild.getTop();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    return top == fragment.recyclerView.getPaddingTop() + ((ViewGroup.MarginLayoutParams) params).topMargin;
                } else {
                    return top == fragment.recyclerView.getPaddingTop();
                }
            }
        }
        return true;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }

}
