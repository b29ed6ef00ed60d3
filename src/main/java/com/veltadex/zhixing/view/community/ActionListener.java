/*
 * Callback the adapter uses to pass post clicks, with their holder, to outside code.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

public interface ActionListener {
    public void onAction(View v, DetailViewHolder holder);
}
