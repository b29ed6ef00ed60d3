/*
 * Appends another page of post replies to CommunityPostFragment's adapter, removes deleted replies
 * and updates the footer. Unlike the first-page handler, it does not look for a reply to jump to.
 * submitting is cleared first on both the result and error paths, so the next scroll to the end
 * can request another page.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyPageLoadListener implements ResultListener<CommunityReply> {
    final CommunityPostFragment fragment;

    ReplyPageLoadListener(final CommunityPostFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onResult(List<CommunityReply> _list) {
        this.fragment.submitting = false;
        if (this.fragment.isAdded()) {
            this.fragment.adapter.appendReplies(_list);
            this.fragment.removeDeletedReplies(_list);
            // A page of 20 or more keeps the loading footer; below 20, including empty, shows the
            // no-more footer.
            if (_list.size() != 0 && _list.size() >= 20) {
                this.fragment.adapter.loadingText = "正在加载";
                this.fragment.adapter.notifyItemChanged(this.fragment.adapter.getItemCount() - 1);
            } else {
                this.fragment.adapter.loadingText = "已无更多";
                this.fragment.adapter.notifyItemChanged(this.fragment.adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        this.fragment.submitting = false;
        ErrorHandler.getInstance().handleError(_statusCode, _error);
    }
}
