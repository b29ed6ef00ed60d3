/*
 * Holds the child views for one row of the post detail list. The view type that
 * PostDetailAdapter.getItemViewType chooses decides which fields get looked up: type 256 is the
 * post header with image, menu, like and comment controls, type 1 is a reply row, and type 16 is
 * the loading footer. Fields that belong to other types stay null, so callers must only touch the
 * fields of the holder's own type. The listener classes in this package read and write these
 * public fields directly.
 */
package com.veltadex.zhixing.view.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum.JumpingBeansController;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;
import com.veltadex.zhixing.view.widget.CommentUpView;
import com.veltadex.zhixing.view.widget.SquareImageView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView; //头像

    //用于话题回复的成员变量
    public ImageView replyToButton;
    public TextView referredView; //回复
    public TextView replyContentView; //回复内容
    public TextView dateView; //显示日期
    public TextView nicknameView; //显示用户名称

    //用于显示文章和话题的成员变量
    //文章图片
    public SquareImageView imageView;
    //文章内容
    public TextView postContentView;
    public ImageView arrow;
    public TextView likeCount;
    public RelativeLayout actionPanel; //弹出菜单
    public TextView deleteButton; //删除文章
    public TextView reportButton; //举报文章
    public View divider; //删除文章和举报文章之间的分隔符
    public ImageView likedIcon; //点赞后
    public ImageView unlikedIcon; //未点赞
    public RelativeLayout repliesContainer;
    public RelativeLayout likeAnimContainer;
    public ImageView likeButton;
    public LoadingAnimationView loadingView;

    //加载更多使用的成员变量
    public ImageView footerIcon;
    public TextView footerText;
    /**
     * Layout kind this holder was built for: 256, 1 or 16, matching the adapter's view types.
     */
    public int viewType;
    /**
     * Not set here; onBindViewHolder creates a new one on every footer bind.
     */
    public JumpingBeansController loadingHelper;  // 加载更多
    public CommentUpView commentUpView;
    public View likeOverlay;
    public View commentButton;
    final PostDetailAdapter adapter;


    /**
     * If v is null, no field is looked up. A type other than 1, 256 or 16 also leaves every view
     * field null.
     */
    public DetailViewHolder(PostDetailAdapter adapter, View v, int type) {
        super(v);
        this.adapter = adapter;
        viewType = type;
        if (v != null) {
            // Reply row: nicknameView, dateView and avatarView share their ids with the header
            // layout, so the same fields serve both types.
            if (viewType == 1) {
                nicknameView =
                (TextView)v.findViewById(R.id.tv_nickname);
                replyContentView =
                (TextView)v.findViewById(R.id.tv_reply_content);
                dateView = (TextView)v.findViewById(R.id.tv_date);
                replyToButton = (ImageView)v.findViewById(R.id.btn_reply_to);
                avatarView = (ImageView)v.findViewById(R.id.iv_avatar);
                referredView =
                (TextView)v.findViewById(R.id.reply_referred_view);
            }

            // Post header: apart from the shared nickname, date and avatar views, these fields are
            // filled only for this type.
            if (viewType == 256) {
                imageView = (SquareImageView)v.findViewById(R.id.iv_icon);
                postContentView =
                (TextView)v.findViewById(R.id.tv_content);
                arrow = (ImageView)v.findViewById(R.id.btn_menu);
                likeCount = (TextView)v.findViewById(R.id.tv_likes);
                actionPanel =
                (RelativeLayout)v.findViewById(R.id.layout_action_panel);
                divider = v.findViewById(R.id.divider);
                deleteButton = (TextView)v.findViewById(R.id.btn_delete);
                reportButton = (TextView)v.findViewById(R.id.btn_report);
                likedIcon = (ImageView)v.findViewById(R.id.liked_icon);
                unlikedIcon = (ImageView)v.findViewById(R.id.unliked_icon);
                repliesContainer =
                (RelativeLayout)v.findViewById(R.id.replies_container);
                likeButton = (ImageView)v.findViewById(R.id.community_praise_bg);
                nicknameView =
                (TextView)v.findViewById(R.id.tv_nickname);
                dateView = (TextView)v.findViewById(R.id.tv_date);
                loadingView =
                (LoadingAnimationView)v.findViewById(R.id.loading_view);
                // This runs right after the lookup, so the header layout must contain
                // R.id.loading_view or construction throws a NullPointerException.
                loadingView.setColors(android.R.color.darker_gray);
                commentUpView = (CommentUpView)v.findViewById(R.id.comment_up_view);
                likeAnimContainer = (RelativeLayout)v.findViewById(R.id.like_anim_container);
                likeOverlay= v.findViewById(R.id.like_overlay);
                commentButton = v.findViewById(R.id.btn_comment);
                avatarView = (ImageView)v.findViewById(R.id.iv_avatar);
            }

            // Footer: only the loading text and its logo icon.
            if (viewType == 16) {
                footerText = (TextView)v.findViewById(R.id.txt_load);
                footerIcon = (ImageView)v.findViewById(R.id.img_load);
            }
        }
    }

}
