/*
 * Second step of ImageManager.uploadBytes. Once the server returns upload credentials, onResult
 * gives the stored bytes and the first QiniuInfo's token to the manager's Qiniu UploadManager.
 * UploadResultParser receives completion and UploadProgressForwarder receives progress. A failed
 * credential request reports the error text, or a fixed fallback message when no error object is
 * given.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.bean.QiniuInfo;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.qiniu.android.storage.UploadOptions;

import java.util.List;

final class QiniuUploadListener implements NetworkListener<QiniuInfo> {
    final ImageManager manager;
    final ImageUploadListener listener;
    final byte[] data;

    QiniuUploadListener(ImageManager manager, final ImageUploadListener listener, byte[] data) {
        this.manager = manager;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        // The listener may be null, and every callback path checks for this before calling it.
        if (this.listener != null) {
            if (error != null) {
                this.listener.onFailure(error.getError());
            } else {
                this.listener.onFailure("未知错误");
            }
        }
    }

    @Override
    public final void onResult(List<QiniuInfo> infos) {
        QiniuInfo info = infos.get(0);
        this.manager.imageLoader.put(this.data, null, info.getToken(), new UploadResultParser(this), new UploadOptions(null, null, false, new UploadProgressForwarder(this), null));
    }
}
