/*
 * Handles a further page of replies for PostDetailFragment while the fragment is attached. It
 * appends the replies to the existing adapter, hides loading and clears requestPending so another
 * page may be asked for. It then sets the footer text on the adapter's last item. Errors are
 * reported and loading hidden, but requestPending is left as it was.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ReplyLoadListener implements ResultListener<Reply> {
    final PostDetailFragment fragment;

    ReplyLoadListener(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
        this.fragment.hideLoadingView();
    }

    @Override
    public final void onResult(List<Reply> replies) {
        if (fragment.isAdded()) {
            this.fragment.adapter.appendReplies(replies);
            this.fragment.hideLoadingView();
            // Cleared only after the replies are in the adapter, so a new request can't start
            // before this page is shown.
            this.fragment.requestPending = false;
            // A page shorter than 20 means the end is reached. For example, 12 replies set "已无更多",
            // while exactly 20 keep "正在加载". Only the last position, the footer, is refreshed.
            if ((replies.size() == 0) || (replies.size() < 20)) {
                this.fragment.adapter.loadingText = "已无更多";
                this.fragment.adapter.notifyItemChanged(-1 + this.fragment.adapter.getItemCount());
            } else {
                this.fragment.adapter.loadingText = "正在加载";
                this.fragment.adapter.notifyItemChanged(-1 + this.fragment.adapter.getItemCount());
            }
        }
    }
}
