/*
 * Holds a board cell's icon and name views so BoardGridAdapter can take them from the view tag.
 */
package com.veltadex.zhixing.view.forum;

import android.widget.ImageView;
import android.widget.TextView;

final class BoardViewHolder {
    final BoardGridAdapter adapter;
    public ImageView iconView;
    public TextView nameView;

    private BoardViewHolder(BoardGridAdapter adapter) {
        this.adapter = adapter;
    }

    BoardViewHolder(BoardGridAdapter adapter, byte flag) {
        this(adapter);
    }
}
