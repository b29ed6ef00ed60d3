/*
 * Volley error listener for feedback requests. onErrorResponse is empty, so a failed send shows no
 * message and logs nothing.
 */
package com.veltadex.zhixing.core.feedback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FeedbackErrorListener implements Response.ErrorListener {
    final FeedbackManager feedbackManager;

    FeedbackErrorListener(FeedbackManager feedbackManager) {
        this.feedbackManager = feedbackManager;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
