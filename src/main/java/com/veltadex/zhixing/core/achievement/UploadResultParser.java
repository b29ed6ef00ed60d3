/*
 * Completion handler for a Qiniu byte upload. It takes result.hashkey from the JSON reply and
 * reports it as success, or reports the exception's message as a failure.
 */
package com.veltadex.zhixing.core.achievement;

import com.qiniu.android.storage.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class UploadResultParser implements UpCompletionHandler {
    final QiniuUploadListener owner;

    UploadResultParser(QiniuUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(String key, ResponseInfo info, JSONObject response) {
        try {
            // A null response or a missing field throws and is reported as a failure; info's
            // status is not checked.
            String hashKey = response.getJSONObject("result").getString("hashkey");
            if(this.owner.listener != null)
                owner.listener.onSuccess(hashKey);
        } catch (Exception e) {
            if (this.owner.listener != null)
                this.owner.listener.onFailure(e.getLocalizedMessage());
        }
    }
}
