// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UpCancellationSignal), which no
// registry serves: lets the caller stop an upload between two chunks of bytes.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
