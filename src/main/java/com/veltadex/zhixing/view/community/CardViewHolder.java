/*
 * Holds the views of one row in the post-card list, looking up only the views that the row's view
 * type has. The constructor switches on CommunityPostAdapter's type constants. A footer gets its
 * text, and a community card gets its header, content, comment, like, share, report, reply, tag,
 * photo and favourite views. A header gets a cover sized to the screen, and a community header
 * gets a title and subtitle. Fields that belong to other types stay null, so binding code must
 * read only the fields of the row's own type.
 */
package com.veltadex.zhixing.view.community;

import android.support.v7.widget.CardView;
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
import com.veltadex.zhixing.view.widget.CommentUpView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    /**
     * viewType must be the value the adapter returns for this position; a type not named in the
     * switch leaves every view field null except itemView.
     */
    public CardViewHolder(CommunityPostAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        switch (viewType) {
            case CommunityPostAdapter.FOOTER:
                footerText = (TextView) itemView.findViewById(R.id.community_post_footer_text);
                break;

            case CommunityPostAdapter.COMMUNITY_CARD:
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                optionsView = itemView.findViewById(R.id.card_options_ly);

                headerRow = itemView.findViewById(R.id.layout_post_card_first_person);
                avatarImage = (ImageView) itemView.findViewById(R.id.view_circle_avatar);
                timeText = (TextView) itemView.findViewById(R.id.text_post_card_time);

                contentText = (TextView) itemView.findViewById(R.id.text_post_card_content);


                commentArea = itemView.findViewById(R.id.area_post_card_second_comment);
                likeIcon = (ImageView) itemView.findViewById(R.id.image_post_card_second_like);
                shareIcon = (ImageView) itemView.findViewById(R.id.image_post_card_second_share);
                likeCount = (TextView) itemView.findViewById(R.id.text_post_card_second_first);
                commentCount = (TextView) itemView.findViewById(R.id.text_post_card_second_second);
                likeArea = itemView.findViewById(R.id.area_post_card_second_like);

                shareArea = itemView.findViewById(R.id.share_view);
                reportArea = itemView.findViewById(R.id.report_view);
                replyArea = itemView.findViewById(R.id.rl_post_card_second_reply_ly);
                tagsContainer = (LinearLayout) itemView.findViewById(R.id.layout_post_card_follow_and_tags);


                photoArea = itemView.findViewById(R.id.area_post_card_thumbnail);
                // The animation colour is set once when the holder is made rather than on each
                // bind.
                loadingView = (LoadingAnimationView) itemView.findViewById(R.id.loading);
                loadingView.setColors(android.R.color.darker_gray);


                favoriteArea = itemView.findViewById(R.id.area_post_card_favorite);
                followArea = itemView.findViewById(R.id.area_post_card_follow);
                thumbnail = (ImageView) itemView.findViewById(R.id.image_post_card_thumbnail);

                upvoteView = (CommentUpView) itemView.findViewById(R.id.upvote_view);
                ribbonIcon = (ImageView) itemView.findViewById(R.id.ribbon_view);

                break;

            case CommunityPostAdapter.HEADER:
                coverView = itemView.findViewById(R.id.view_community_data_cover);
                // The cover is as wide as the screen and half as tall. For example, a
                // 1080-pixel-wide screen gives 1080 by 540, and integer division drops the odd
                // pixel, so 1081 also gives 540.
                int width = StoragePaths.getInstance().getDeviceInfo().screenWidth;
                int height = (width / 2);
                // The existing layout params are edited and set back, and setLayoutParams makes
                // the view request a new layout at the new size.
                ViewGroup.LayoutParams lp = coverView.getLayoutParams();
                lp.height = height;
                lp.width = width;
                coverView.setLayoutParams(lp);
                break;
            case CommunityPostAdapter.COMMUNITY_HEADER:
                titleText = (TextView) itemView.findViewById(R.id.textview_community_data_guide_title);
                subtitleText = (TextView) itemView.findViewById(R.id.textview_community_data_guide_subtitle);
                break;
        }
    }

    /**
     * Package-private back reference to the adapter that created this holder.
     */
    final CommunityPostAdapter adapter;
    /**
     * Not assigned by the constructor, so it is null until other code sets it.
     */
    public JumpingBeansController forumHelper;
    public CardView cardView;
    /**
     * Shadows the public itemView inherited from RecyclerView.ViewHolder; both hold the same
     * inflated view.
     */
    public View itemView;
    public View optionsView;


    public View headerRow;
    public ImageView avatarImage;

    public TextView timeText;

    public TextView contentText;


    public View commentArea;
    public ImageView likeIcon;
    public ImageView shareIcon;
    public TextView likeCount;
    public TextView commentCount;
    public View likeArea;


    public View shareArea;
    public View reportArea;
    public View replyArea;
    public LinearLayout tagsContainer;


    public View photoArea;
    public LoadingAnimationView loadingView;

    public View favoriteArea;
    public View followArea;
    public ImageView thumbnail;
    public CommentUpView upvoteView;
    public ImageView ribbonIcon;


    public TextView footerText;

    public TextView titleText;
    public TextView subtitleText;

    public View coverView; // 社区信息封面图片区域绑定

}
