/*
 * Receives ImageUploadTask's outcome: the HTTP status, or -1 with null content on failure.
 */
package com.veltadex.zhixing.core.achievement;

public interface UploadCompleteListener {
    void onComplete(int httpCode, String content);
}
