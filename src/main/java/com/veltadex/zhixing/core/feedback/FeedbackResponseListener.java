/*
 * Handles the JSON reply to a feedback request. It logs the reply, and when "ok" is true it shows
 * a short toast and navigates the activity up. The activity passed in must be a MainActivity for
 * that step.
 */
package com.veltadex.zhixing.core.feedback;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.Response;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackResponseListener implements Response.Listener {
    final FragmentActivity activity;
    final FeedbackManager feedbackManager;

    FeedbackResponseListener(FeedbackManager feedbackManager, FragmentActivity fragmentActivity) {
        this.feedbackManager = feedbackManager;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onResponse(Object response) {
        // The listener is registered as a raw Response.Listener, so the payload is cast to
        // JSONObject and must be one.
        JSONObject jSONObject = (JSONObject) response;
        try {
            Logger.info(FeedbackManager.TAG, jSONObject.toString());
            // getBoolean throws JSONException if "ok" is missing or not a boolean, and that
            // exception is caught below. A false value leaves the screen unchanged.
            if (jSONObject.getBoolean("ok")) {
                // A duration of 0 is Toast.LENGTH_SHORT. The cast on the next line throws
                // ClassCastException if the activity is not a MainActivity.
                Toast.makeText(this.activity, 2131165342, 0).show();
                ((MainActivity) this.activity).onSupportNavigateUp();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
