/*
 * Scroll listener for BaseFeedFragment. It fades the header background in as the list scrolls away
 * from its first item, moves the header up at half the scroll speed, closes an open popup on any
 * scroll, and loads more when scrolling stops on the last item. scrollOffset adds up vertical
 * scroll only while item 0 is the first visible item.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.config.StoragePaths;

final class ToolbarFadeScrollListener extends RecyclerView.OnScrollListener {
    int scrollOffset;
    int maxOffset;
    final BaseFeedFragment activity;

    ToolbarFadeScrollListener(final BaseFeedFragment _parent) {
        this.activity = _parent;
        // Measured once at construction: the fade completes after scrolling the header height
        // minus the action bar height.
        this.maxOffset = _parent.headerHeight - _parent.activity.getSupportActionBar().getHeight();
    }

    @Override
    public final void onScrolled(final RecyclerView _recyclerView, final int _dx, final int _dy) {
        super.onScrolled(_recyclerView, _dx, _dy);
        if(this.activity.popup.isShowing()) {
            this.activity.popup.dismiss();
        }
        // Alpha uses the offset from before this event's dy is added. For example, scrollOffset
        // 100 with maxOffset 400 gives 0.25, which becomes 63 after 63.75 is truncated.
        float alpha = Math.abs((float)scrollOffset / maxOffset);
        if(alpha <= 1) {
            this.activity.headerBackground.setAlpha((int)(alpha * 255));
        } else {
            this.activity.headerBackground.setAlpha(255);
        }
        final int firstVisiblePosition = this.activity.layoutManager.findFirstVisibleItemPosition();
        final int firstCompletelyVisiblePosition = this.activity.layoutManager.findFirstCompletelyVisibleItemPosition();
        // While the first item is still partly visible, dy is added up and the header moves by
        // minus half the offset, so an offset of 200 moves it up 100 px.
        if (firstVisiblePosition == 0) {
            scrollOffset += _dy;
            BaseFeedFragment.translateHeader(this.activity, -scrollOffset / 2);
        } if(firstVisiblePosition > 0) {
            this.activity.headerBackground.setAlpha(255);
            scrollOffset = StoragePaths.getInstance().getDeviceInfo().screenWidth / 2;
        }
        // When item 0 is fully visible again, the background is transparent, the offset is zero
        // and the header returns to its resting position.
        if(firstCompletelyVisiblePosition == 0) {
            this.activity.headerBackground.setAlpha(0);
            scrollOffset = 0;
            BaseFeedFragment.translateHeader(this.activity, scrollOffset);
        }
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView _recyclerView, final int _newState) {
        super.onScrollStateChanged(_recyclerView, _newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; loadMore runs only when the adapter's last
        // item is visible.
        if(_newState == 0 && this.activity.layoutManager.findLastVisibleItemPosition() ==
                this.activity.recyclerView.getAdapter().getItemCount() - 1) {
            this.activity.loadMore();
        }
    }
}
