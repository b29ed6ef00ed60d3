// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UpCompletionHandler), which no
// registry serves: the callback of one upload, run on the main looper.
package com.qiniu.android.storage;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /**
     * key is the key the upload was stored under, info the outcome, response the upload server's
     * JSON answer (null when there is none).
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
