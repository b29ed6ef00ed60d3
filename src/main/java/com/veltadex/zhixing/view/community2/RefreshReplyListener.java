/*
 * Replaces the post fragment's reply list with a freshly loaded first page, then sets the footer
 * text from the page size. It clears the submitting flag whether the load succeeds, fails or
 * arrives after the fragment is detached.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.List;

final class RefreshReplyListener implements ResultListener<CommunityReply> {
    final CommunityPostFragment fragment;

    RefreshReplyListener(final CommunityPostFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onResult(List<CommunityReply> _list) {
        if (fragment.isAdded()) {
            if (fragment.adapter.getReplies() != null) {
                // The old list is cleared in place before it is replaced, so any holder of that
                // list sees it empty.
                fragment.adapter.getReplies().clear();
            }
            // The adapter gets a copy, so its list is separate from the one the repository
            // delivered.
            List<CommunityReply> replies = new ArrayList<>(_list);
            fragment.adapter.setReplies(replies);
            fragment.removeDeletedReplies(_list);
            fragment.adapter.notifyDataSetChanged();
            // 20 or more replies shows the loading footer; fewer, or none, shows the no-more
            // footer.
            if (_list.size() != 0 && _list.size() >= 20) {
                fragment.adapter.loadingText = "正在加载";
                fragment.adapter.notifyItemChanged(fragment.adapter.getItemCount() - 1);
            } else {
                fragment.adapter.loadingText = "已无更多";
                fragment.adapter.notifyItemChanged(fragment.adapter.getItemCount() - 1);
            }
        }
        // Cleared outside the isAdded check, so a detached fragment does not keep blocking further
        // loads.
        this.fragment.submitting = false;
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        ErrorHandler.getInstance().handleError(_statusCode, _error);
        this.fragment.submitting = false;
    }
}
