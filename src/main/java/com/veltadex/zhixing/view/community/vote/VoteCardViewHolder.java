/*
 * Holds the views of one VoteDetailAdapter row, looked up once in the constructor. The category
 * picks the set: 1 fills the header fields, 16 the footer text and icon, and 256 the body fields,
 * including options, image, counts, menu and action containers. Fields outside the chosen set stay
 * null, and any other category leaves every field null, so code reading a field must know the
 * row's category. titleView, authorView, timeView and iconView serve both categories 1 and 256,
 * with the same ids.
 */
package com.veltadex.zhixing.view.community.vote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum.JumpingBeansController;
import com.veltadex.zhixing.view.widget.SquareImageView;

final class VoteCardViewHolder extends RecyclerView.ViewHolder {
    final VoteDetailAdapter owner;
    //category = 1头部
    public TextView authorView;
    public TextView titleView;
    public TextView replyCountView;
    public TextView timeView;
    public ImageView iconView;
    public ImageView replyIcon;

    //category = 16尾部
    public TextView footerText;
    public ImageView footerIcon;
    public JumpingBeansController loadingHelper;

    //category = 256正文
    public LinearLayout optionsLayout;
    public RelativeLayout imageContainer;
    public SquareImageView imageView;
    public LinearLayout actionLayout;
    public RelativeLayout menuLayout;
    public View overlayView;
    //投票统计
    public TextView voteCountView;
    public TextView dateView;
    public View spinnerView;
    public View loadingView;

    /**
     * Each lookup casts to the field's type, so the inflated layout must hold a view of that type
     * under each id of the chosen category. An id absent from the layout leaves its field null.
     */
    public VoteCardViewHolder(VoteDetailAdapter voteDetailAdapter, View view, int category) {
        super(view);
        owner = voteDetailAdapter;
        switch (category) {
            case 1:
                titleView = (TextView) view.findViewById(R.id.vote_card_title);
                authorView = (TextView) view.findViewById(R.id.vote_card_nickname);
                replyIcon = (ImageView) view.findViewById(R.id.vote_card_reply_icon);
                replyCountView = (TextView) view.findViewById(R.id.vote_card_reply_count_text);
                timeView = (TextView) view.findViewById(R.id.vote_card_text_time);
                iconView = (ImageView) view.findViewById(R.id.vote_card_image);
                break;
            case 16:
                footerText = (TextView) view.findViewById(R.id.view_loading_tv_bottom_text);
                footerIcon = (ImageView) view.findViewById(R.id.view_loading_iv_bottom_icon);
                break;
            case 256:
                titleView = (TextView) view.findViewById(R.id.vote_card_title);
                authorView = (TextView) view.findViewById(R.id.vote_card_nickname);
                imageView = (SquareImageView) view.findViewById(R.id.vote_card_content_img);
                timeView = (TextView) view.findViewById(R.id.vote_card_text_time);
                optionsLayout = (LinearLayout) view.findViewById(R.id.vote_card_options_container);
                imageContainer = (RelativeLayout) view.findViewById(R.id.vote_card_img_container);
                voteCountView = (TextView) view.findViewById(R.id.vote_card_total_text);
                dateView = (TextView) view.findViewById(R.id.vote_card_date_text);
                spinnerView = view.findViewById(R.id.vote_card_spinner);
                overlayView = view.findViewById(R.id.vote_card_action_overlay);
                iconView = (ImageView) view.findViewById(R.id.vote_card_image);
                loadingView = view.findViewById(R.id.vote_card_loading_indicator);
                menuLayout = (RelativeLayout) view.findViewById(R.id.vote_card_menu_layout);
                actionLayout = (LinearLayout) view.findViewById(R.id.vote_card_action_container);
                break;
        }
    }
}
