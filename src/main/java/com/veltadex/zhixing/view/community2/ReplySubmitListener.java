/*
 * Handles the result of sending a reply in CommunityPostFragment. On success, if the fragment is
 * still attached, it shows a confirmation toast, reloads replies from the first page into
 * postRepliesListener, clears the input, resets its hint and records an analytics event. Errors go
 * only to the global handler, so the typed text stays in the field.
 */
package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class ReplySubmitListener implements ResultListener<CommunityReply> {
    final CommunityPostFragment fragment;

    ReplySubmitListener(final CommunityPostFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onResult(List<CommunityReply> _list) {
        if (this.fragment.isAdded()) {
            Toast.makeText(this.fragment.activity, "回复成功", Toast.LENGTH_SHORT).show();
            // The reload asks for the first page again, so the new reply shows in a fresh list
            // rather than being appended.
            CommunityRepository.getInstance().loadReplies(this.fragment.post.getId(), true, this.fragment.postRepliesListener);
            this.fragment.inputField.setText("");
            this.fragment.inputField.setHint(this.fragment.getResources().getString(2131165257));
            MobclickAgent.onEvent(this.fragment.getActivity(), "community_reply_count");
        }
    }

    @Override
    public final void onError(final int _statusCode, final ZhiXingResponseError _error) {
        ErrorHandler.getInstance().handleError(_statusCode, _error);
    }
}
