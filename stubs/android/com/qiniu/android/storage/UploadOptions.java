// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadOptions), which no registry
// serves: the optional settings of one upload. Only the progress handler and the cancellation
// signal are used by this stand-in; params, mimeType and checkCrc are kept as given.
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    /**
     * checkCrc is never read, unlike the SDK, which then sends a CRC32 of the data for the server
     * to check.
     */
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
