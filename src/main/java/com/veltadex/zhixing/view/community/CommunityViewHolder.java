/*
 * Holds one row of CommunityAdapter, finding only the views its view type has. A normal row gets
 * an unread badge, a name, a circular icon and a tribe type icon, and the footer gets its text.
 * Fields of the other type stay null. footerLoader keeps the footer's text animation across binds
 * so a later bind can stop it.
 */
package com.veltadex.zhixing.view.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum.JumpingBeansController;

final class CommunityViewHolder extends RecyclerView.ViewHolder {

    public CommunityViewHolder(CommunityAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        switch (viewType) {
            case CommunityAdapter.COMMUNITY_ITEM_NORMAL:
                unreadBadge = (TextView) itemView.findViewById(R.id.text_community_unread_badge);
                nameText = (TextView) itemView.findViewById(R.id.textView);
                iconImage = (ImageView) itemView.findViewById(R.id.view_circle_avatar);
                tribeTypeIcon = (ImageView) itemView.findViewById(R.id.imageview_tribe_vote);
                break;
            case CommunityAdapter.COMMUNITY_ITEM_FOOTER:
                footerText = (TextView) itemView.findViewById(R.id.community_post_footer_text);
                break;
        }
    }

    final CommunityAdapter adapter;
    public View itemView;

    /**
     * Set by the adapter in the loading state; null until the first such bind.
     */
    public JumpingBeansController footerLoader;

    public TextView footerText;

    public TextView unreadBadge;

    public TextView nameText;
    public ImageView iconImage;
    public ImageView tribeTypeIcon;


}
