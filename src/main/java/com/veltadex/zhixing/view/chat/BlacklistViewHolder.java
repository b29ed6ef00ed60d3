/*
 * Holds the views of one blacklist row. They are looked up once when the row is created, so
 * binding only sets text and images.
 */
package com.veltadex.zhixing.view.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;

final class BlacklistViewHolder extends RecyclerView.ViewHolder {
    final BlacklistAdapter host;
    public ImageView avatar;
    public ImageView badge;
    public TextView nicknameView;

    public BlacklistViewHolder(BlacklistAdapter host, View itemView) {
        super(itemView);
        this.host = host;
        // These ids must exist in item_blacklist, or findViewById returns null and binding would
        // fail.
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        badge = (ImageView) itemView.findViewById(R.id.iv_badge);
        nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
    }
}
