// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.ResponseInfo), which no registry
// serves: the outcome of one upload.
package com.qiniu.android.storage;

public final class ResponseInfo {
    /**
     * HTTP status of the upload answer; -1 when no answer came (network error), -2 when cancelled.
     */
    public final int statusCode;
    /**
     * Why the upload failed, null when it succeeded.
     */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
