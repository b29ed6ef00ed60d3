/*
 * Callbacks for a byte upload started with uploadBytes: the hashkey on success, Qiniu's progress
 * value, or an error message.
 */
package com.veltadex.zhixing.core.achievement;

public interface ImageUploadListener {
    void onSuccess(String hashKey);
    void onProgress(double progress);
    void onFailure(String errorMessage);
}
