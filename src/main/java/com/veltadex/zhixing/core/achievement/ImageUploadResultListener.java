/*
 * Result listener for uploadFile; it receives one map from the uploaded file path to its server
 * hashkey.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.network.ResultListener;

import java.util.HashMap;

public interface ImageUploadResultListener extends ResultListener<HashMap<String, String>> {
    void onUploaded(HashMap<String, String> hashKey);
}
