/*
 * Holds one notice row's views, each looked up once by id from the inflated item view: the content
 * and date texts and the badge image.
 */
package com.veltadex.zhixing.view.notice2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    final NoticeAdapter adapter;
    public TextView contentView;
    public TextView dateView;
    public ImageView badgeView;
    public View rootView;

    public NoticeViewHolder(NoticeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The item view itself is kept as the click target that the adapter binds to each notice.
        rootView = itemView;
        contentView = (TextView) itemView.findViewById(R.id.text_content);
        dateView = (TextView) itemView.findViewById(R.id.text_date);
        badgeView = (ImageView) itemView.findViewById(R.id.image_view_badge);
    }
}
