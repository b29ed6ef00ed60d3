/*
 * Reacts to a reply being sent from PostDetailFragment. While the fragment is attached, it shows a
 * short toast from a string resource. It then loads the whole post again through the fragment's
 * postListener so the list reflects the new reply, and records a reply_post analytics event.
 * Errors are reported and the loading view hidden.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.Toast;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class ReplyPostListener implements ResultListener<Reply> {
    final PostDetailFragment fragment;

    ReplyPostListener(PostDetailFragment fragment) {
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
            Toast.makeText(this.fragment.activity, 2131165369, 0).show();
            // The returned reply list is not used; the post id is narrowed to int for loadPost.
            ForumApi.getInstance().loadPost((int) this.fragment.post.getId(), this.fragment.postListener, true);
            MobclickAgent.onEvent(this.fragment.getActivity(), "reply_post");
        }
    }
}
