/*
 * Singleton that starts image uploads in two ways. uploadBytes asks the server for upload
 * credentials through RequestManager, and QiniuUploadListener then pushes the bytes through
 * imageLoader. uploadFile runs an ImageUploadTask on a cached thread pool and records its Future
 * under the file path. init must run first: the pool, the futures map and the Qiniu UploadManager
 * are all created there, and both upload paths rely on them.
 */
package com.veltadex.zhixing.core.achievement;

import android.content.Context;

import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.model.bean.QiniuInfo;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.qiniu.android.storage.UploadManager;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ImageManager {
    UploadManager imageLoader;
    private ExecutorService executor;
    private HashMap<String, Future<?>> futures;
    /**
     * Guards init, so repeated calls keep the first pool, map and UploadManager.
     */
    private boolean initialized = false;

    // lets the holder class create the singleton
    ImageManager(byte unused) {
        this();
    }

    private ImageManager(){ }

    public static ImageManager getInstance() {
        return ImageManagerHolder.INSTANCE;
    }

    public final void init() {
        if(!initialized) {
            this.executor = Executors.newCachedThreadPool();
            this.futures = new HashMap();
            initialized = true;
            imageLoader = new UploadManager();

        }
    }

    public final void uploadBytes(byte[] imageData, final ImageUploadListener listener) {
        NetworkHolder holder = new NetworkHolder(QiniuInfo.class, new QiniuUploadListener(this, listener, imageData));

        // The credential response is parsed into QiniuInfo and passed to QiniuUploadListener
        // together with the bytes.
        RequestManager.getInstance().sendRequestWithHolder(0, "qiniu_image", null, holder);
    }

    public final void uploadFile(final Context context, final String path, ImageUploadResultListener resultListener, UploadProgressListener progressListener) {
        UploadCompleteListener listener = new ImageUploadCallback(this, resultListener, context, path);

        if (!this.initialized) {
            throw new IllegalStateException("ImageManager isn't been initialized");
        } else {
            Future future = this.executor.submit(new ImageUploadTask(this, path, progressListener, listener));
            // Uploading the same path again replaces the earlier Future stored for it.
            this.futures.put(path, future);
        }
    }
}
