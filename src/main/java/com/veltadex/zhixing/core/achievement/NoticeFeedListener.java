/*
 * Wraps the caller's listener for the general notice feed. After each successful page it moves
 * NoticeManager's shared offset forward, so the next non-reset request fetches the following page.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Notice;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class NoticeFeedListener extends BaseNetworkListener<Notice> {

    final NoticeManager manager;

    NoticeFeedListener(NoticeManager noticeManager, ResultListener<Notice> caller) {
        super(caller);
        this.manager = noticeManager;
    }

    @Override
    public final void onResult(List<Notice> result) {
        super.onResult(result);
        // The step of 20 matches the "limit" that requestNotices sends, whatever the size of
        // result. The caller has already seen the page before the offset moves, so pages start at
        // 0, 20, 40 and so on.
        NoticeManager.offset+=20;
        
    }
}
