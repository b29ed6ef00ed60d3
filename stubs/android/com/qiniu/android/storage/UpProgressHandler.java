// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UpProgressHandler), which no
// registry serves: upload progress, run on the main looper.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    /**
     * percent is the share of the bytes sent so far, from 0.0 to 1.0.
     */
    void progress(String key, double percent);
}
