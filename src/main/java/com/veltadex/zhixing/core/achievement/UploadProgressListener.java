/*
 * Receives whole-number upload percentages from ProgressOutputStream together with the file path.
 */
package com.veltadex.zhixing.core.achievement;

public interface UploadProgressListener {
    void onProgress(int progress, String path);
}
