package com.veltadex.zhixing.view.widget.ptr;

/**
 * Decides when a pull may start a refresh and does the refresh.
 */
public interface PullRefreshCallback {
    /** True when the content is scrolled to its top, so a pull down starts a refresh. */
    boolean isAtTop();

    /** Starts loading; the owner calls refreshComplete() when it is done. */
    void onRefresh();
}
