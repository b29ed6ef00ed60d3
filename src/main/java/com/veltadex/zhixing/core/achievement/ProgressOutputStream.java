/*
 * Stream wrapper that passes each buffer through, then reports the running total as a whole
 * percentage of owner.length, tagged with the file path.
 */
package com.veltadex.zhixing.core.achievement;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProgressOutputStream extends FilterOutputStream {
    private final UploadProgressListener listener;
    private final String path;
    private long written;
    final MultipartUploadEntity owner;

    public ProgressOutputStream(MultipartUploadEntity owner, OutputStream stream, UploadProgressListener listener, String path) {
        super(stream);
        this.owner = owner;
        this.listener = listener;
        this.path = path;
        this.written = 0L;
    }


    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        this.out.write(buffer, offset, count);
        this.written += (long)count;
        // Example: 5,000 of 20,000 bytes gives 25; the float value is truncated, not rounded.
        this.listener.onProgress((int)((float)this.written / (float) owner.length * 100.0F), this.path);
    }
}
