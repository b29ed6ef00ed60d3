/*
 * Multipart request body that reports upload progress. writeTo wraps the target stream in a
 * ProgressOutputStream, which divides the bytes written by the length stored through setLength.
 */
package com.veltadex.zhixing.core.achievement;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public final class MultipartUploadEntity extends MultipartEntity {
    private final UploadProgressListener listener;
    private final String path;
    final ImageManager manager;

    /**
     * Total body size, set by ImageUploadTask before the request and used by ProgressOutputStream
     * as the denominator of the percentage.
     */
    long length;

    public MultipartUploadEntity(ImageManager manager, HttpMultipartMode mode, UploadProgressListener listener, String path) {
        super(mode);
        this.manager = manager;
        this.listener = listener;
        this.path = path;
    }

    public final void setLength(long length) {
        this.length = length;
    }

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        super.writeTo(new ProgressOutputStream(this, stream, this.listener, this.path));
    }
}
