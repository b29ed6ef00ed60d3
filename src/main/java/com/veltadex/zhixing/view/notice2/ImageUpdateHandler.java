/*
 * Handles message code 10000 on the handler's thread. It sets the assigned image view to the
 * selected "more" tab drawable and calls showBadge(3, true) on the assigned menu adapter; any
 * other code is ignored.
 */
package com.veltadex.zhixing.view.notice2;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.menu.MenuAdapter;

public final class ImageUpdateHandler extends Handler {
    public ImageView imageView;
    public MenuAdapter controller;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                // Either target may be left null, and that update is then skipped.
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.bottom_tab_more_selected);
                }
                if (controller != null) {
                    controller.showBadge(3, true);
                }
                break;
        }
    }
}
