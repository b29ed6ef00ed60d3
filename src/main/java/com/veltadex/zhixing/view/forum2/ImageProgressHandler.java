/*
 * Updates the per-image progress overlays in PostEditorFragment from messages whose obj is the
 * image path and whose what is a percentage.
 */
package com.veltadex.zhixing.view.forum2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.veltadex.zhixing.R;

final class ImageProgressHandler extends Handler {
    final PostEditorFragment owner;

    ImageProgressHandler(PostEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        int index = owner.indexOfImagePath((String) msg.obj);
        View view = owner.imageContainer.getChildAt(index);
        // 100 comes from ImageUploadCallback after an upload: the overlay is hidden, and submit is
        // enabled once there is a hash key for every image path. Any other value is shown as text,
        // so 45 reads 45%.
        if (msg.what == 100) {
            owner.imageContainer.getChildAt(index).findViewById(R.id.progress_text).setVisibility(View.GONE);
            owner.imageContainer.getChildAt(index).findViewById(R.id.progress_mask).setVisibility(View.GONE);
            if (owner.imageHashkeys.size() == owner.imagePaths.size()) owner.submitButton.setEnabled
                    (true);
        } else ((TextView)view.findViewById(R.id.progress_text)).setText(msg.what + "%");
        super.handleMessage(msg);
    }
}
