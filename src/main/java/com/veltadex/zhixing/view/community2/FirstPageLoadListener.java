/*
 * Handles pages of post replies in CommunityPostFragment while it looks for pendingReply, the
 * reply to jump to. Each page is stored or appended in the adapter, deleted replies are removed
 * through the fragment, and the footer text is set from the page size. Once the target reply
 * appears in the results, the list scrolls to it.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class FirstPageLoadListener implements ResultListener<CommunityReply> {
    final CommunityPostFragment fragment;

    FirstPageLoadListener(final CommunityPostFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onResult(final List<CommunityReply> _list) {
        // Results that arrive after the fragment is detached are dropped.
        if (this.fragment.isAdded()) {
            // The first page becomes the adapter's list and triggers a full refresh; later pages
            // are appended.
            if (this.fragment.adapter.getReplies() == null) {
                this.fragment.adapter.setReplies(_list);
                this.fragment.removeDeletedReplies(_list);
                this.fragment.adapter.notifyDataSetChanged();
            } else {
                this.fragment.adapter.appendReplies(_list);
                this.fragment.removeDeletedReplies(_list);
            }
            // A page of 20 or more means more may follow, so the footer shows the loading text. A
            // smaller page, including an empty one, shows the no-more text. The footer is the
            // adapter's last item.
            if (_list.size() != 0 && _list.size() >= 20) {
                this.fragment.adapter.loadingText = "正在加载";
                this.fragment.adapter.notifyItemChanged(this.fragment.adapter.getItemCount() - 1);
            } else {
                this.fragment.adapter.loadingText = "已无更多";
                this.fragment.adapter.notifyItemChanged(this.fragment.adapter.getItemCount() - 1);
            }
            // If the reply to jump to is missing from this result and the page was full, the next
            // page is requested through postCommentsListener.
            if (!_list.contains(this.fragment.pendingReply)) {
                if (_list.size() >= 20) {
                    CommunityRepository.getInstance().loadReplies(this.fragment.post.getId(),
                            false, this.fragment.postCommentsListener);
                }
            } else {
                // The position is looked up in the adapter's whole list, not only in this page,
                // and one is added to it, so a reply at index 3 scrolls to adapter row 4.
                int position = this.fragment.adapter.getReplies().indexOf(this.fragment.pendingReply);
                this.fragment.recyclerView.smoothScrollToPosition(position + 1);
            }
        }
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        ErrorHandler.getInstance().handleError(_statusCode, _error);
    }
}
