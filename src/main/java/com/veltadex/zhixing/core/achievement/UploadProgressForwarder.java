/*
 * Passes Qiniu upload progress for a byte upload on to the owning QiniuUploadListener's listener,
 * dropping it when that listener is null; the key is ignored.
 */
package com.veltadex.zhixing.core.achievement;

import com.qiniu.android.storage.UpProgressHandler;

final class UploadProgressForwarder implements UpProgressHandler {
    final QiniuUploadListener owner;

    UploadProgressForwarder(QiniuUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void progress(String key, double progress) {
        if(this.owner.listener != null) {
            this.owner.listener.onProgress(progress);
        }
    }
}
