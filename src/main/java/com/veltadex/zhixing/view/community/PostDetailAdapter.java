/*
 * Feeds a RecyclerView that shows one post followed by its replies and a loading footer. Position
 * 0 is the post header (type 256), the last position is the footer (type 16), and every position
 * in between is a reply (type 1), so the item count is the number of replies plus two. Binding the
 * header attaches the listener classes of this package, which read back the adapter's
 * package-private fields such as post, member, community, activity, avatarBitmap and
 * actionListener. like and unlike update the post model and the header views together.
 * appendReplies and removeReply change the reply list in place and send notifications shifted by
 * one to allow for the header.
 */
package com.veltadex.zhixing.view.community;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.ZhiXingApplication;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.util.ViewUtil;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.forum.JumpingBeansBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PostDetailAdapter extends RecyclerView.Adapter {
    public static final String TAG = PostDetailAdapter.class.getSimpleName();
    /**
     * Footer text, read on every footer bind. The value "已无更多" (no more) switches the footer to
     * its finished state, and a changed value only shows after the footer is bound again.
     */
    public String loadingText;
    MainActivity activity;
    Community community;
    CommunityMember member;
    CommunityPost post;
    /**
     * Written only by ReplyOptionsListener.onClick, which resets it to false right after showing
     * its dialog.
     */
    boolean canDelete = false;
    /**
     * Liking icon written by LikeIconLoadListener and read by like() for the popup. It stays null
     * until that load has completed or failed.
     */
    Bitmap avatarBitmap;
    ActionListener actionListener;
    private ZhiXingApplication application;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private List<CommunityReply> replies;
    /**
     * The most recently inflated header view. The footer bind reads its height.
     */
    private View headerView;
    /**
     * Compared with pixel heights in the footer bind, so it is in pixels.
     */
    private int availableHeight;

    public PostDetailAdapter(CommunityPost post, ZhiXingApplication application, MainActivity activity, CommunityMember member, Community community, int availableHeight) {
        this.member = member;
        this.community = community;
        this.post = post;
        this.application = application;
        this.activity = activity;
        this.availableHeight = availableHeight;

        imageLoader = ImageLoader.getInstance();
        // Shared by every loadImage call in this adapter. Loaded images are cached both in memory
        // and on disk.
        displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_stub)
            .showImageOnFail(R.drawable.ic_stub)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

        // The footer shows "正在加载" (loading) until a caller changes loadingText.
        loadingText = "正在加载";
    }

    /**
     * The list is kept by reference, not copied, so appendReplies and removeReply also change the
     * caller's list. No change notification is sent here.
     */
    public final void setReplies(List<CommunityReply> replies) {
        this.replies = replies;
    }

    public final List<CommunityReply> getReplies() {
        return this.replies;
    }

    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Marks the post liked and raises the count in both the model and the view, for example from 7
     * to 8. It then sets up the popup with the community's liking text and avatarBitmap, sizes the
     * overlay and starts the popup animation. LikeAnimationListener hides the popup and overlay
     * when the animation ends.
     */
    public final void like(final DetailViewHolder holder) {
        post.setCurrent_user_has_liked(true);
        holder.likedIcon.setVisibility(View.VISIBLE);
        holder.unlikedIcon.setVisibility(View.GONE);
        post.setLikings_count(post.getLikings_count() + 1);
        holder.likeCount.setText(String.valueOf(post.getLikings_count()));

        final String likingContent = community.getTribe_config().getLiking_content();
        // A null or empty liking text keeps whatever label the popup already had.
        if (!TextUtils.isEmpty(likingContent))
            holder.commentUpView.setLabel(likingContent);

        holder.commentUpView.setIcon(avatarBitmap);
        holder.commentUpView.setVisibility(View.VISIBLE);

        // The overlay fills the width and takes the container's current height, read at click time
        // so it matches the laid-out header.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = holder.likeAnimContainer.getHeight();
        holder.likeOverlay.setLayoutParams(params);
        holder.likeOverlay.setVisibility(View.VISIBLE);
        holder.commentUpView.animateOut(new LikeAnimationListener(this, holder));
    }

    /**
     * The reverse of like(): the count drops, for example from 8 to 7, and the icons swap. There
     * is no animation.
     */
    public final void unlike(final DetailViewHolder holder) {
        post.setCurrent_user_has_liked(false);
        holder.likedIcon.setVisibility(View.GONE);
        holder.unlikedIcon.setVisibility(View.VISIBLE);
        post.setLikings_count(post.getLikings_count() - 1);
        holder.likeCount.setText(String.valueOf(post.getLikings_count()));
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 replies the count is 5: position 0 gives 256, position 4 gives 16,
        // and positions 1 to 3 give 1. The count is never below 2, so the header and footer never
        // share a position.
        return position == 0 ? 256 : position == getItemCount() - 1 ? 16 : 1;
    }

    @Override
    public int getItemCount() {
        // A null or empty reply list still gives two items, the header and the footer.
        return (replies == null || replies.size() == 0) ? 2 : (replies.size() + 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DetailViewHolder holder = null;
        int layoutId = 0;
        // Any other view type returns a null holder without inflating a layout.
        switch (viewType) {
            case 256:
                layoutId = R.layout.item_feed;
                break;
            case 1:
                layoutId = R.layout.item_reply;
                break;
            case 16:
                layoutId = R.layout.layout_loading;
                break;
            default:
                return holder;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        holder = new DetailViewHolder(this, v, viewType);
        // The header view is remembered because the footer bind measures its height, which relies
        // on the header having been created first.
        if (viewType == 256) {
            headerView = v;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final DetailViewHolder detailViewHolder = (DetailViewHolder)holder;
        int viewType = getItemViewType(position);
        switch (viewType) {
            //文章
            case 256:
                // Every header part is reset on each bind because the holder may carry state from
                // an earlier bind: the menu buttons become visible, and the spinner, like popup
                // and overlay are hidden.
                detailViewHolder.deleteButton.setVisibility(View.VISIBLE);
                detailViewHolder.reportButton.setVisibility(View.VISIBLE);
                detailViewHolder.divider.setVisibility(View.VISIBLE);
                detailViewHolder.loadingView.setVisibility(View.GONE);
                detailViewHolder.loadingView.stop();
                detailViewHolder.commentUpView.setVisibility(View.GONE);
                detailViewHolder.likeOverlay.setVisibility(View.GONE);

                CommunityPost post = this.post;
                if (post != null) {
                    //set author and created_at
                    if (post.getUser_tribe() != null) {
                        String userNickname = post.getUser_tribe().getNickname();
                        String userUkey = post.getUser_tribe().getUkey();
                        // The author's nickname gets " (我)" (me) appended when the author is the
                        // logged-in user.
                        if (userUkey.equalsIgnoreCase(AccountManager.getInstance().getUser().getUkey()))
                            userNickname = userNickname + " (我)";
                        detailViewHolder.nicknameView.setText(userNickname);

                        // PostAvatarLoadListener draws the result into avatarView.
                        imageLoader.loadImage(post.getUser_tribe().getIcon(), displayOptions, new PostAvatarLoadListener(this, detailViewHolder));
                    }
                    detailViewHolder.dateView.setText(DateUtils.friendlyTime(post
                                                                             .getDate_created()));

                    // One listener serves the arrow, like, delete and report clicks and tells them
                    // apart by view id.
                    final PostActionListener postActionListener = new PostActionListener(this, detailViewHolder);
                    // With an image URL, PostImageLoadListener runs the spinner and sets the
                    // bitmap. Without one, the image view and spinner are hidden.
                    if (!TextUtils.isEmpty(post.getImage())) {
                        imageLoader.loadImage(post.getImage(), displayOptions, new PostImageLoadListener(this, detailViewHolder));
                    } else {
                        detailViewHolder.imageView.setVisibility(View.GONE);
                        detailViewHolder.loadingView.setVisibility(View.GONE);
                    }

                    // Plain text is set first, then replaced by a linkified version built from the
                    // TextView's own text.
                    String content = post.getContent();
                    detailViewHolder.postContentView.setText(content);
                    detailViewHolder.postContentView
                    .setText(TextHelper
                             .linkifyUrls(detailViewHolder.postContentView.getText(),
                                          activity.getSupportFragmentManager()));

                    detailViewHolder.arrow.setOnClickListener(postActionListener);

                    //set like button
                    final String likingIcon = community.getTribe_config().getLiking_icon();
                    imageLoader.loadImage(likingIcon, displayOptions, new LikeIconLoadListener(this, detailViewHolder));
                    detailViewHolder.likeButton.setOnClickListener(postActionListener);

                    detailViewHolder.likeCount.setText("" + post.getLikings_count());

                    // The action panel starts closed on every bind, with the arrow visible.
                    detailViewHolder.actionPanel.setVisibility(View.GONE);
                    detailViewHolder.arrow.setVisibility(View.VISIBLE);

                    detailViewHolder.deleteButton.setOnClickListener(postActionListener);
                    detailViewHolder.reportButton.setOnClickListener(postActionListener);

                    detailViewHolder.commentButton.setOnClickListener(new ReplyButtonListener(this));
                }

                // The replies section of the header is hidden while there are no replies.
                if (replies == null || replies.size() == 0) {
                    detailViewHolder.repliesContainer.setVisibility(View.GONE);
                } else {
                    detailViewHolder.repliesContainer.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                // The header sits at position 0, so the reply index is position - 1. For example,
                // position 1 binds replies[0].
                if (replies != null) {
                    final CommunityReply reply = replies.get(position - 1);
                    // The current user's own replies get the " (我)" suffix, the same as the
                    // header.
                    if (reply.getUkey_author().equals(AccountManager.getInstance().getUser().getUkey())) {
                        detailViewHolder.nicknameView.setText(reply.getUser_tribe().getNickname() + " (我)");
                    } else {
                        detailViewHolder.nicknameView.setText(reply.getUser_tribe().getNickname());
                    }
                    // Reply dates are parsed and then formatted, unlike the header's relative
                    // friendlyTime text.
                    detailViewHolder.dateView.setText(DateUtils
                                                      .formatDate(DateUtils.parseDateTime(reply
                                                                                          .getDate_created())));

                    imageLoader.loadImage(reply.getUser_tribe().getIcon(), displayOptions, new ReplyAvatarLoadListener(this, detailViewHolder));

                    // Hidden first so that a reused row does not keep an earlier quote. It is
                    // shown only when this reply refers to another one.
                    detailViewHolder.referredView.setVisibility(View.GONE);
                    if (reply.getReferred_reply() != null) {
                        detailViewHolder.referredView.setVisibility(View.VISIBLE);
                        detailViewHolder.referredView.setText(reply.getReferred_reply()
                                                              .getContent());
                    }

                    //set the padding of the referred view
                    int padding = activity.getResources().getDimensionPixelSize(R.dimen.guttersize_medium);
                    detailViewHolder.referredView.setPadding(padding, 0, 0, 0);

                    // The reply-to button posts a message for this reply through
                    // ReplyClickListener, while a tap anywhere on the row opens the reply options
                    // dialog.
                    detailViewHolder.replyToButton.setOnClickListener(new ReplyClickListener(this, reply));

                    detailViewHolder.replyContentView.setText(reply.getContent());
                    detailViewHolder.replyContentView.setText(TextHelper.linkifyUrls(detailViewHolder.replyContentView.getText(), activity.getSupportFragmentManager()));

                    detailViewHolder.itemView.setOnClickListener(new ReplyOptionsListener(this, reply));
                }
                break;
            case 16:
                //set footer's height
                if (availableHeight - headerView.getHeight() > activity.getResources().getDrawable(R.drawable.ic_loading_logo).getIntrinsicHeight() + ViewUtil.dipToPx(activity, 35)) {
                    detailViewHolder.footerIcon.setPadding(0, availableHeight - headerView.getHeight() - (activity.getResources().getDrawable(R.drawable.ic_loading_logo).getIntrinsicHeight() + ViewUtil
                                                                                                                          .dipToPx(
                                                                                                                                   activity,
                                                                                                                                   35)), 0,
                                                           ViewUtil.dipToPx(activity, 35));
                }
                // The footer icon is shown only while there are no replies.
                if (replies != null && replies.size() != 0) {
                    detailViewHolder.footerIcon.setVisibility(View.GONE);
                } else {
                    detailViewHolder.footerIcon.setVisibility(View.VISIBLE);
                }
                detailViewHolder.footerText.setText(loadingText);
                // A new controller is built on every footer bind to animate the footer text.
                detailViewHolder.loadingHelper =
                new JumpingBeansBuilder().setTextView(detailViewHolder.footerText).build();
                // Finished state: the animation stops, and the text shows only if replies exist,
                // so a post with no replies shows just the icon. While still loading, the text
                // shows and the icon is hidden, overriding the choice made above.
                if (loadingText.equals("已无更多")) {
                    detailViewHolder.loadingHelper.stop();
                    if (replies != null && replies.size() != 0) {
                        detailViewHolder.footerText.setVisibility(View.VISIBLE);
                    } else {
                        detailViewHolder.footerText.setVisibility(View.GONE);
                    }
                } else {
                    detailViewHolder.footerText.setVisibility(View.VISIBLE);
                    detailViewHolder.footerIcon.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * oldCount is the old reply count plus one for the header, which is the adapter position of
     * the first new reply. For example, with 3 replies the new ones start at position 4 and the
     * footer moves down. setReplies must have been given a list that supports addAll.
     */
    public final void appendReplies(final List<CommunityReply> replies) {
        final int oldCount = this.replies.size() + 1;
        this.replies.addAll(replies);
        // On API level 15 the whole list is refreshed instead of sending a range insert.
        if (Build.VERSION.SDK_INT == 15) {
            this.notifyDataSetChanged();
        } else {
            this.notifyItemRangeInserted(oldCount, replies.size());
        }
    }

    /**
     * Searches linearly for the first reply with this id and removes only that one. An id of 0 or
     * an id that is not found changes nothing and sends no notification.
     */
    public final void removeReply(int replyId) {
        //delete the deleted list item
        int index = -1;
        if (replyId != 0) {
            for (int i = 0; i < replies.size(); i++) {
                if (replies.get(i).getId() == replyId) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            replies.remove(index);
            // the header occupies the first position
            notifyItemRemoved(index + 1);
        }
    }
}
