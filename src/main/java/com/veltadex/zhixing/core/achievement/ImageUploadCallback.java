/*
 * Turns the raw status and body from ImageUploadTask into a result for an
 * ImageUploadResultListener. A 2xx JSON reply with ok set to true yields a map from the local path
 * to the server's hashkey. Any other reply produces an error with code 256 and a localised
 * message.
 */
package com.veltadex.zhixing.core.achievement;

import android.content.Context;
import android.util.Log;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.HashMap;

import org.json.JSONObject;

final class ImageUploadCallback implements UploadCompleteListener {
    final ImageManager manager;
    final ImageUploadResultListener listener;
    final Context context;
    final String path;

    ImageUploadCallback(ImageManager manager, ImageUploadResultListener listener, Context context, String path) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.path = path;
    }

    @Override
    public final void onComplete(int statusCode, String content) {
        // Only 200 to 299 count as success; the task's -1 for a failed request goes to the else
        // branch.
        if (statusCode >= 200 && statusCode <= 299) {
            try {
                JSONObject json = new JSONObject(content);
                Log.i("info", json.toString());
                if (json.getBoolean("ok")) {
                    String hashKey = json.getJSONObject("result").getString("hashkey");
                    HashMap result = new HashMap();
                    // The key is the path given to uploadFile, so the caller can match the hashkey
                    // to its file.
                    result.put(this.path, hashKey);
                    listener.onUploaded(result);
                } else {
                    listener.onError(256, new ZhiXingResponseError(this.context.getString(R.string.network_server_error)));
                }
            } catch (Exception e) {
                // A body that fails to parse, or that lacks the ok, result or hashkey fields, is
                // reported as a JSON error.
                listener.onError(256, new ZhiXingResponseError(this.context.getString(R.string.network_json_error)));
            }
        } else {
            this.listener.onError(256, new ZhiXingResponseError(this.context.getString(R.string.network_server_error)));
        }

    }
}
