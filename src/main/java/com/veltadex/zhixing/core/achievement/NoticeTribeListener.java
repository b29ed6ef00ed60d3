/*
 * Wraps the caller's listener for tribe-only notices. After each successful page it advances
 * NoticeManager's shared tribeOffset, kept separate from the general feed's offset.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Notice;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class NoticeTribeListener extends BaseNetworkListener<Notice> {

    final NoticeManager manager;

    NoticeTribeListener(NoticeManager noticeManager, ResultListener<Notice> caller) {
        super(caller);
        this.manager = noticeManager;
    }

    @Override
    public final void onResult(List<Notice> result) {
        super.onResult(result);
        // 20 equals the "limit" sent by requestTribeNotices and is added whatever the page size,
        // so the next non-reset request starts 20 further on.
        NoticeManager.tribeOffset+=20;
        
    }

}
