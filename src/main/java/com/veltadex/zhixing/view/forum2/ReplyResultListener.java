/*
 * Handles the result of sending a reply. While the fragment is added, a success shows a toast,
 * starts a reload of the replied post through postListener, sets replyPosted, logs an analytics
 * event and navigates up. Success and error both end with finishSubmit, and errors first go to
 * ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class ReplyResultListener
implements 
ResultListener<Reply>
{

    /**
     * Attributes
     */

    // `Fields`
    final PostEditorFragment fragment;

    ReplyResultListener(PostEditorFragment fragment)
    {
        // `Fields`
        this.fragment = fragment;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final void onResult(List<Reply> result)
    {
        // Make sure fragment is added
        if (fragment.isAdded()) {
            // Show reply success message
            Toast.makeText(fragment.activity, R.string.view_reply_posted,
                    Toast.LENGTH_SHORT).show();

            // Refresh target post
            ForumApi.getInstance().loadPost(Integer.valueOf(fragment.replyInfo.getPostId()),
                    fragment.postListener, true);
            // Tells PostResultListener, which handles the reload's result, to skip its posted
            // toast and reset this flag. The post id is parsed with Integer.valueOf, so a
            // non-numeric id throws NumberFormatException there.
            fragment.replyPosted = true;

            MobclickAgent.onEvent(fragment.getActivity(), "reply_post");

            // Return to predecessor fragment
            fragment.activity.onSupportNavigateUp();
        }

        // Status
        fragment.finishSubmit(false);
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError errorMsg)
    {
        // Handle error
        ErrorHandler.getInstance().handleError(errorCode, errorMsg);

        // Status
        fragment.finishSubmit(false);
    }

}
