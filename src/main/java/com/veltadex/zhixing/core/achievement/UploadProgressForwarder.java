package com.veltadex.zhixing.core.achievement;

final class UploadProgressForwarder implements com.c.a.b.i {
    final QiniuUploadListener owner;

    UploadProgressForwarder(QiniuUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void a(double progress) {
        // progress is passed on unchanged; with a null listener it is dropped.
        if(this.owner.listener != null) {
            this.owner.listener.onProgress(progress);
        }
    }
}
