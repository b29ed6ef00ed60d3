/*
 * Handles the result of creating a post, and also of the post reload that ReplyResultListener
 * starts after a reply. On success and while the fragment is added, it shows the posted toast
 * unless the result follows a reply (then it only resets replyPosted), logs an analytics event and
 * navigates up. Errors clear submitting and go to ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class PostResultListener
implements
ResultListener<Post>
{

    /**
     * Attributes
     */

    // `Fields`
    final PostEditorFragment fragment;

    PostResultListener(PostEditorFragment fragment)
    {
        // `Fields`
        this.fragment = fragment;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final void onResult(List<Post> result)
    {
        // finishSubmit runs before the isAdded check, so the submitting flag clears even when the
        // fragment is no longer attached.
        fragment.finishSubmit(false);

        // Make sure fragment is added
        if (fragment.isAdded()) {
            // No toast when this result follows a reply
            if (!fragment.replyPosted) {
                Toast.makeText(fragment.getActivity(), R.string.view_post_posted, Toast.LENGTH_SHORT).show();
            }
            else {
                fragment.replyPosted = false;
            }

            MobclickAgent.onEvent(fragment.getActivity(), "new_post");

            // Return to previous fragment
            fragment.activity.onSupportNavigateUp();
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError errorMsg)
    {
        // Status
        fragment.finishSubmit(false);

        // Handle error
        ErrorHandler.getInstance().handleError(errorCode, errorMsg);
    }

}
