package com.veltadex.zhixing.view.widget.ptr;

/**
 * Receives the pull-to-refresh states of a {@link PtrFrameLayout}, for headers that draw them.
 */
public interface PtrUIHandler {
    /** The content is back at its start position. */
    void onReset(PtrFrameLayout frame);

    /** The content has left its start position. */
    void onRefreshPrepare(PtrFrameLayout frame);

    /** The refresh has started. */
    void onRefreshBegin(PtrFrameLayout frame);

    /** The refresh has finished. */
    void onRefreshComplete(PtrFrameLayout frame);

    /**
     * The content moved from oldPos to currentPos (pixels from the top). status is one of the
     * PTR_STATUS_* values (2 = prepare).
     */
    void onPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int oldPos, int currentPos,
            float headerHeight, float contentHeight);
}
