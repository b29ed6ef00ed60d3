package com.veltadex.zhixing.view.forum2;

import android.os.Message;

import com.veltadex.zhixing.core.achievement.ImageUploadResultListener;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.HandlerRegistry;

import java.util.HashMap;
import java.util.List;

/**
 * Handles the result of uploading one image; key identifies that image, both for reading its hash
 * from the result map and for finding its view.
 */
final class ImageUploadCallback implements ImageUploadResultListener {
    final String key;
    final PostEditorFragment owner;

    ImageUploadCallback(PostEditorFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onResult(List<HashMap<String, String>> results) {
    }

    @Override
    public final void onUploaded(HashMap<String, String> res) {
        // Adds one hash per finished image. The handler enables submit once there are as many
        // hashes as image paths.
        owner.imageHashkeys.add(res.get(key));
        owner.hashkeyPaths.add(key);
        Message msg = new Message();
        // 100 signals completion. ImageProgressCallback keeps its percentage messages below this
        // value.
        msg.what = 100;
        msg.obj = key;
        HandlerRegistry.getInstance().getHandler("ImageProgressHandler").sendMessage(msg);
    }

    @Override
    public final void onError(final int code, final ZhiXingResponseError message) {
        // This runs on the upload thread, so the error is shown from the main thread. The image
        // keeps its overlay and gets no hash; removing it lets the post go without it.
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ErrorHandler.getInstance().handleError(code, message);
            }
        });
    }
}
