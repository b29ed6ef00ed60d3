/*
 * Holds view references for the rows of a VoteCardAdapter list, looking up only the views that the
 * given row type uses. Four view types are recognised: 10020, a header text with a hint view;
 * 10086, a vote card with its options container, footer, avatar and pull-down menu views; 10010, a
 * footer label; and 10000, a banner. Fields that belong to other types stay null, and any other
 * view type leaves every field null, so binding code must check the row type before using a field.
 */
package com.veltadex.zhixing.view.community.vote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.view.forum.JumpingBeansController;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;

public final class VoteViewHolder extends RecyclerView.ViewHolder
{
    final VoteCardAdapter adapter;
    public View headerView, bottomView, contentView, actionView;
    public ImageView footerImage;
    public LoadingAnimationView loadingView;
    public LinearLayout optionContainer;
    public View footerLayout, separatorView, replyView;
    public TextView footerText, replyNickname;
    public View bannerView;
    public ImageView replyAvatar;
    public JumpingBeansController forumLoading;
    public View dividerView;
    public View moreView;
    public ImageView avatar;
    public TextView nickname, timeText, descriptionText;
    public View hintDismissView;
    /**
     * The card's pull-down menu: menuPanel covers the card while the menu is open, menuShadow
     * darkens behind it, menuContainer gives the panel its height. cardView (report) is always
     * shown; replyView (delete) and secondaryActionView (its divider) only for those who may
     * delete.
     */
    public View menuPanel, menuShadow, menuContainer, cardView, secondaryActionView;
    /**
     * Opens a private message to the author.
     */
    public View extraView;

    public VoteViewHolder(VoteCardAdapter adapter, final View itemView, int viewType)
    {
        super(itemView);
        this.adapter = adapter;
        switch (viewType) {
            case 10020:
                descriptionText = (TextView) itemView.findViewById(R.id.id_list_item_home_header_text);
                hintDismissView = itemView.findViewById(R.id.id_list_item_home_header_text_sub);
                return ;
            case 10086:
                // Field names do not describe these views reliably; the id each field is bound
                // from decides what it refers to.
                replyAvatar = (ImageView) itemView.findViewById(R.id.vote_card_background_menu);
                timeText = (TextView) itemView.findViewById(R.id.id_list_item_forum_content);
                nickname = (TextView) itemView.findViewById(R.id.id_list_item_user_name);
                loadingView = (LoadingAnimationView) itemView.findViewById(R.id.loadingAnimationView);
                // The loading view's colour is set once, when the holder is created, rather than
                // on every bind.
                loadingView.setColors(android.R.color.darker_gray);
                optionContainer = (LinearLayout) itemView.findViewById(R.id.id_create_forum_img_or_draw_layout);
                // This progress view is hidden at creation and is not kept in a field, so nothing
                // in the holder can show it again.
                itemView.findViewById(R.id.id_forum_load_progress).setVisibility(View.GONE);
                footerLayout = itemView.findViewById(R.id.id_list_item_footer);
                moreView = itemView.findViewById(R.id.post_full_content);
                bottomView = itemView.findViewById(R.id.id_empty_header);
                contentView = itemView.findViewById(R.id.id_list_item_contents);
                footerImage = (ImageView) itemView.findViewById(R.id.id_list_item_date);
                replyNickname = (TextView) itemView.findViewById(R.id.id_comment_item_nickname);
                actionView = itemView.findViewById(R.id.vote_comment);
                dividerView = itemView.findViewById(R.id.id_list_item_top);
                separatorView = itemView.findViewById(R.id.id_list_item_num);
                headerView = itemView.findViewById(R.id.id_list_item_ll);
                avatar = (ImageView) itemView.findViewById(R.id.id_list_user_post_avatar);
                replyView = itemView.findViewById(R.id.vote_card_delete);
                secondaryActionView = itemView.findViewById(R.id.vote_card_delete_divider);
                cardView = itemView.findViewById(R.id.vote_card_more_menu);
                extraView = itemView.findViewById(R.id.vote_card_chat);
                menuPanel = itemView.findViewById(R.id.vote_card_background_local);
                menuShadow = itemView.findViewById(R.id.vote_card_menu_shadow);
                menuContainer = itemView.findViewById(R.id.vote_card_menu_container);
                break;
            case 10010:
                footerText = (TextView) itemView.findViewById(R.id.id_list_item_label_text);
                break;
            case 10000:
                bannerView = itemView.findViewById(R.id.id_poster_image);
                // The banner is sized to the full screen width and half that height, a 2:1 ratio;
                // for example, 1080 px wide gives 540 px high. This is done once, when the holder
                // is created.
                int screenWidth = StoragePaths.getInstance().getDeviceInfo().screenWidth;
                int posterHeight = screenWidth / 2;
                ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
                lp.height = posterHeight;
                lp.width = screenWidth;
                bannerView.setLayoutParams(lp);
                break;
        }
    }
}
