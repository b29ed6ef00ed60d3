/*
 * Builds and sends user feedback through a lazily created singleton. sendFeedback puts device
 * details in front of the user's text and sends it with the given address to the "feedback"
 * endpoint. FeedbackResponseListener handles the reply, and FeedbackErrorListener handles
 * failures.
 */
package com.veltadex.zhixing.core.feedback;

import android.support.v4.app.FragmentActivity;

import com.veltadex.zhixing.config.DeviceInfo;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.core.network.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class FeedbackManager {
    static final String TAG;

    static {
        TAG = FeedbackManager.class.getSimpleName();
    }

    /**
     * The byte parameter gives FeedbackManagerHolder a package-visible way to reach the private
     * no-arg constructor.
     */
    FeedbackManager(byte b) {
        this();
    }

    private FeedbackManager() {
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily. JVM
     * class initialization guards that step.
     */
    public static FeedbackManager getInstance() {
        return FeedbackManagerHolder.INSTANCE;
    }

    public final void sendFeedback(FragmentActivity context, String uri, String wish) {
        DeviceInfo deviceInformation = StoragePaths.getInstance().getDeviceInfo();
        // The prefix is four bracketed fields. For example, model X1, brand Y, sdk 9 and version
        // 2.0 with wish "hi" become "[X1][Y][9][2.0]hi".
        wish = new StringBuilder().append("[").append(deviceInformation.model).append("]").append("[").append(deviceInformation.brand).append("]").append("[").append(deviceInformation.sdkVersionName).append("]").append("[").append(deviceInformation.versionName).append("]").append(wish).toString();
        Map<String, String> params = new HashMap<>();
        params.put("address", uri);
        params.put("content", wish);
        FeedbackResponseListener feedbackResponseListener = new FeedbackResponseListener(this, context);
        FeedbackErrorListener errorListener1 = new FeedbackErrorListener(this);
        // The response listener gets the activity so that it can show a toast and navigate up once
        // the send succeeds.
        RequestManager.getInstance().sendRequest(1, "feedback", params, feedbackResponseListener, errorListener1);
    }
}
