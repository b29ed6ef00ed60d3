/*
 * Forwards upload progress for one image to the handler registered as ImageProgressHandler, keyed
 * by the image's path.
 */
package com.veltadex.zhixing.view.forum2;

import android.os.Message;

import com.veltadex.zhixing.core.achievement.UploadProgressListener;
import com.veltadex.zhixing.util.HandlerRegistry;

final class ImageProgressCallback implements UploadProgressListener {
    final PostEditorFragment owner;

    ImageProgressCallback(PostEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int current, String key) {
        Message msg = new Message();
        // Scaled by 0.9: a current of 100 becomes 90, below the 100 that ImageProgressHandler
        // treats as done.
        msg.what = (int) (0.9 * current);
        msg.obj = key;
        HandlerRegistry.getInstance().getHandler("ImageProgressHandler").sendMessage(msg);
    }
}
