/*
 * Handler that turns messages with what 0 into RankView.adjustHeight calls, unboxing obj as a
 * Float. Senders must store a Float there, and other what codes are ignored.
 */
package com.veltadex.zhixing.view;

import android.os.Handler;
import android.os.Message;

final class RankHandler extends Handler {
    final RankView rankView;

    RankHandler(RankView rankView) {
        this.rankView = rankView;
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                rankView.adjustHeight(((Float) msg.obj).floatValue());
                break;
        }
    }
}
