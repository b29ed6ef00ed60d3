/*
 * Feeds a RecyclerView with a community's posts as rows: a header at position 0, an optional
 * description row at position 1, one card per post, and a footer showing load state as the last
 * row. hintOffset (0 or 1) records whether the description row is present, and each card index is
 * shifted by 1 + hintOffset to give its adapter position. Posts change through setPosts,
 * appendPosts, insertPost and updatePost, and setPosts places a pinned post, set beforehand
 * through setPinnedPost, at card index 2. Binding attaches listeners that report clicks through
 * itemListener, and image loads fill the shared like-icon bitmaps.
 */
package com.veltadex.zhixing.view.community;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.forum.JumpingBeansBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for community posts.
 */
public final class CommunityPostAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer states chosen by setFooterState; any other value, including the initial 0, shows an
     * empty footer.
     */
    private static final int FOOTER_STATE_NO_MORE = 10011;
    private static final int FOOTER_STATE_LOADING = 10012;
    /**
     * Values for setActionVisibility: report only, or share, photo and report all visible.
     */
    private static final int ACTIONS_REPORT_ONLY = 10024;
    private static final int ACTIONS_ALL = 10023;
    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates one layout per type.
     */
    public static final int COMMUNITY_CARD = 10086;
    public static final int HEADER = 10000;
    public static final int FOOTER = 10010;
    public static final int COMMUNITY_HEADER = 10020;

    /**
     * Read at click time by the card click listeners; while it is null, their clicks do nothing.
     */
    CardClickCallback itemListener;
    /**
     * Grayscale copy of defaultIconBitmap. LikingIconLoadListener writes both on each card bind
     * and all rows share them, so both stay null until the first liking-icon load finishes.
     */
    Bitmap likedIconBitmap;
    Bitmap defaultIconBitmap;
    Community community;
    /**
     * 1 when the description row is shown at position 1, else 0. It is set in the constructor and
     * cleared by HideHintClickListener.
     */
    int hintOffset;

    private BaseFragment host;
    private List<CommunityCard> cards;
    private int footerState;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Set through setPinnedPost; setPosts places it among the cards, and appendPosts drops it from
     * later pages.
     */
    private CommunityPost pinnedPost;
    /**
     * Community ids, as strings, whose description row the user has hidden, read from a
     * comma-separated preference.
     */
    private ArrayList<String> communitiesWithoutHint;
    private FragmentActivity activity;
    /**
     * The first HEADER view inflated; later HEADER inflations do not replace it.
     */
    private View headerView;

    Context context;
    
    /**
     * context must be a FragmentActivity, because it is cast to one to get the fragment manager
     * used when linkifying post text.
     */
    public CommunityPostAdapter(final Context context,
            final BaseFragment host, final Community community) {

        this.hintOffset = 0;
        this.cards = new ArrayList<CommunityCard>();
        this.context = context;
        this.activity = (FragmentActivity) context;
        this.host = host;
        this.community = community;
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true).build();

        communitiesWithoutHint =
                TextHelper.split(SharedPrefs.getInstance().getString(
                        "communities_without_hint"), ",");

        // The description row is hidden when the user dismissed it for this community or the
        // description is empty. Example: preference "3,8" and community id 8 give hintOffset 0.
        if (communitiesWithoutHint
                .contains(String.valueOf(this.community.getId()))
                || TextUtils.isEmpty(this.community.getDescription())) {

            hintOffset = 0;

        } else {

            hintOffset = 1;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {

        // Stays null for any view type other than the four below; getItemViewType produces only
        // these.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {

        case COMMUNITY_HEADER: {
            View v =
                    LayoutInflater.from(context).inflate(
                        2130903179, parent, false);
            viewHolder = new CardViewHolder(this, v, COMMUNITY_HEADER);
            break;
        }
        case COMMUNITY_CARD: {
            View v =
                    LayoutInflater.from(context).inflate(
                        2130903181, parent, false);
            viewHolder = new CardViewHolder(this, v, COMMUNITY_CARD);
            break;
        }
        case FOOTER: {
            View v =
                    LayoutInflater.from(context).inflate(
                        2130903185, parent, false);
            viewHolder = new CardViewHolder(this, v, FOOTER);
            break;
        }
        case HEADER: {
            View v =
                    LayoutInflater.from(context).inflate(
                        2130903186, parent, false);
            if (headerView == null) {
                headerView = v;
            }
            viewHolder = new CardViewHolder(this, v, HEADER);
            break;
        }
        default:
            break;
        }
        return viewHolder;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every view type is created as a CardViewHolder, so the cast holds.
        final CardViewHolder cardViewHolder = (CardViewHolder) holder;

        switch (getItemViewType(position)) {

        case HEADER:
            break;
        case FOOTER:
            // The loading state starts a JumpingBeans animation on the footer text and keeps the
            // helper in the holder, so a later state change can stop it.
            switch (footerState) {
            case FOOTER_STATE_LOADING:
                cardViewHolder.footerText.setText("\u6b63\u5728\u52a0\u8f7d");
                cardViewHolder.forumHelper =
                        new JumpingBeansBuilder()
                                .setTextView(cardViewHolder.footerText).build();
                break;
            case FOOTER_STATE_NO_MORE:
                cardViewHolder.footerText.setText("\u5df2\u65e0\u66f4\u591a");
                if (cardViewHolder.forumHelper != null) {
                    cardViewHolder.forumHelper.stop();
                }
                break;
            // Covers the initial state 0 as well: the text is cleared and any running animation
            // stopped.
            default:
                cardViewHolder.footerText.setText("");
                if (cardViewHolder.forumHelper != null) {
                    cardViewHolder.forumHelper.stop();
                }

                break;
            }
            break;
        case COMMUNITY_HEADER:

            // The regulation, when present, follows the description on its own line.
            if (community.getRegulation() == null) {
                cardViewHolder.titleText.setText(community.getDescription());
            } else {
                cardViewHolder.titleText.setText(community.getDescription()
                        + "\n" + community.getRegulation());
            }

            // Tapping the subtitle hides this row and records the choice; see
            // HideHintClickListener.
            cardViewHolder.subtitleText
                    .setOnClickListener(new HideHintClickListener(this));
            break;
        case COMMUNITY_CARD:

            if (cards.size() == 0) {
                return;
            }

            // The card index is the position minus the header and hint rows. Example: with
            // hintOffset 1, position 2 maps to cards.get(0).
            final CommunityCard card = cards.get(position - 1 - hintOffset);

            // Holders are recycled, so the menu, overlays, spinner and content container are reset
            // to a collapsed, empty state before this card fills them.
            card.menuFold = true;
            
            cardViewHolder.headerRow.setVisibility(View.GONE);
            cardViewHolder.replyArea.setVisibility(View.GONE);
            cardViewHolder.shareIcon.setImageResource(2130837836);

            cardViewHolder.upvoteView.setVisibility(View.GONE);
            cardViewHolder.favoriteArea.setVisibility(View.GONE);
            cardViewHolder.loadingView.stop();
            cardViewHolder.loadingView.setVisibility(View.GONE);
            cardViewHolder.tagsContainer.removeAllViews();

            // With a pinned post, card index 2, where setPosts places the pin, shows no time.
            if (pinnedPost != null) {

                if (position - 1 - hintOffset == 2) {
                    cardViewHolder.timeText.setVisibility(View.GONE);
                } else {
                    cardViewHolder.timeText.setVisibility(View.VISIBLE);
                }

            } else {
                cardViewHolder.timeText.setVisibility(View.VISIBLE);
            }

            // Parsed once and handed to the listeners below; a null result makes the four
            // Card*ClickListeners ignore clicks.
            final Date date =
                    DateUtils.parseDateTime(card.post.getDate_created());

            // Each clickable area gets its own listener carrying the same card, holder and
            // bind-time position.
            cardViewHolder.shareIcon
                    .setOnClickListener(new CardMenuClickListener(this, date,
                            card, cardViewHolder, position));

            cardViewHolder.commentArea
                    .setOnClickListener(new CardOptionClickListener(this, date,
                            card, cardViewHolder, position));
            cardViewHolder.likeArea
                    .setOnClickListener(new CardActionClickListener(this, date,
                            card, cardViewHolder, position));
            cardViewHolder.cardView
                    .setOnClickListener(new CardTapClickListener(this, date,
                            card, cardViewHolder, position));

            cardViewHolder.shareArea
                    .setOnClickListener(new FirstCardClickListener(this, date,
                            card, cardViewHolder, position));
            cardViewHolder.reportArea
                    .setOnClickListener(new SecondCardClickListener(this, date,
                            card, cardViewHolder, position));
            cardViewHolder.headerRow
                    .setOnClickListener(new ThirdCardClickListener(this, date,
                            card, cardViewHolder, position));
            cardViewHolder.ribbonIcon
                    .setOnClickListener(new FourthCardClickListener(this, date,
                            card, cardViewHolder, position));

            // The suffix marks posts written by the signed-in user. A post without its author's
            // tribe data shows no nickname, and its avatar is skipped below.
            if (card.post.getUser_tribe() == null) {
                cardViewHolder.contentText.setText("");
            } else if (card.post.getUkey_author().equals(
                    AccountManager.getInstance().getUser().getUkey())) {
                cardViewHolder.contentText.setText(card.post.getUser_tribe()
                        .getNickname() + " (\u6211)");
            } else {
                cardViewHolder.contentText.setText(card.post.getUser_tribe()
                        .getNickname());
            }

            // A zero count shows a fixed label in place of the number; replies below are handled
            // the same way.
            if (card.post.getLikings_count() == 0) {
                cardViewHolder.likeCount.setText("\u8d5e");
            } else {
                cardViewHolder.likeCount.setText(String.valueOf(card.post
                        .getLikings_count()));
            }

            if (card.post.getReplies_count() == 0) {
                cardViewHolder.commentCount.setText("\u56de\u590d");
            } else {
                cardViewHolder.commentCount.setText(String.valueOf(card.post
                        .getReplies_count()));
            }

            // A null parse result shows a fixed status text instead of a relative time.
            if (DateUtils.parseDateTime(card.post.getDate_created()) == null) {
                cardViewHolder.timeText.setText("\u6b63\u5728\u53d1\u5e03");
            } else {
                cardViewHolder.timeText.setText(DateUtils.friendlyTime(card.post
                        .getDate_created()));
            }

            // The avatar is requested only when the author's tribe data and its icon URL both
            // exist.
            if (card.post.getUser_tribe() != null) {
                final String src = card.post.getUser_tribe().getIcon();
                if (src != null) {
                    BitmapUtil.loadAvatar(src, new ImageLoadListener(
                            cardViewHolder.avatarImage, context,
                            2131100161, true, false));
                }
            }

            // Fetched on every bind. LikingIconLoadListener replaces the adapter-wide like bitmaps
            // and sets this holder's like icon for the card's liked state.
            imageLoader.loadImage(community.getTribe_config().getLiking_icon(),
                    imageOptions, new LikingIconLoadListener(this,
                    cardViewHolder, card));

            // The up hint is scheduled only for the first card row while the preference is still
            // true. The 200 ms delay lets the bind return before UpHintRunnable reads the count
            // views' measured widths.
            if (SharedPrefs.getInstance().getBoolean(
                    "community_post_up_hint", true)
                    && position == hintOffset + 1) {

                Handler handler = new Handler();
                handler.postDelayed(
                    new UpHintRunnable(this, cardViewHolder), 200);
            }

            // Image posts get the picture first and the text under it; text-only posts get just
            // the text.
            if (card.post.getImage() != null) {
                final ImageView img =
                        (ImageView) LayoutInflater.from(context).inflate(
                                2130903182, null);

                cardViewHolder.tagsContainer.addView(img);

                // Local file URIs go straight into the view. Other URIs load through
                // ImageLoadTrackListener, which hides the spinner and sets the bitmap when done.
                if (Uri.parse(card.post.getImage()).getScheme()
                        .equals("file")) {
                    imageLoader.displayImage(card.post.getImage(), img);
                } else {

                    imageLoader.loadImage(card.post.getImage(), imageOptions,
                            new ImageLoadTrackListener(this, position, card,
                                    cardViewHolder, img));
                }

                // The spinner is shown only if nothing has been drawn into the view yet, such as
                // while a remote load is pending.
                if (img.getDrawable() == null) {

                    cardViewHolder.loadingView.setVisibility(View.VISIBLE);
                    cardViewHolder.loadingView.start();

                }

                TextView tv =
                        ((TextView) LayoutInflater.from(context).inflate(
                                2130903183, null));

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                // Top and bottom margins use a different dimension here than in the text-only
                // branch below.
                params.topMargin = params.bottomMargin =
                        context.getResources().getDimensionPixelSize(2131099784);
                params.leftMargin = params.rightMargin =
                        context.getResources().getDimensionPixelSize(2131099789);

                tv.setTextAppearance(context, 2131231029);
                tv.setLayoutParams(params);
                tv.setAutoLinkMask(Linkify.WEB_URLS);

                // In image posts the text view is added only for non-empty content.
                if (!TextUtils.isEmpty(card.post.getContent())) {

                    // Truncated first, then wrapped by TextHelper.linkifyUrls, which takes the
                    // activity's fragment manager.
                    tv.setText(truncateContent(card.post.getContent()));
                    tv.setText(TextHelper.linkifyUrls(tv.getText(),
                        activity.getSupportFragmentManager()));

                    cardViewHolder.tagsContainer.addView(tv);

                }

            } else {

                TextView tv =
                        ((TextView) LayoutInflater.from(context).inflate(
                                2130903183, null));
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = params.bottomMargin =
                        context.getResources().getDimensionPixelSize(2131099782);
                params.leftMargin = params.rightMargin =
                        context.getResources().getDimensionPixelSize(2131099789);

                tv.setLayoutParams(params);
                tv.setAutoLinkMask(Linkify.WEB_URLS);
                tv.setText(truncateContent(card.post.getContent()));
                tv.setText(TextHelper.linkifyUrls(tv.getText(),
                    activity.getSupportFragmentManager()));

                cardViewHolder.tagsContainer.addView(tv);
            }

        // COMMUNITY_CARD falls through to here, which does nothing more.
        default:
            break;

        }
    }

    /**
     * Cards plus header and footer, plus the description row when shown. Example: 5 cards with
     * hintOffset 1 give 8 rows, with the footer at position 7.
     */
    @Override
    public int getItemCount() {
        return cards.size() + 2 + hintOffset;
    }

    /**
     * The checks run in order, so position 0 is always the header and the last position the
     * footer. Example: no cards and hintOffset 0 give 2 rows, and position 1 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        } else if (hintOffset == 1 && position == 1) {
            return COMMUNITY_HEADER;
        } else if (position == getItemCount() - 1) {
            return FOOTER;
        } else {
            return COMMUNITY_CARD;
        }
    }

    /**
     * Replaces all cards. If a pinned post is set, any copy of it in posts is removed by id, and
     * the pin is inserted at card index 2, or appended when fewer than 3 cards remain. Example: 5
     * posts including the pin leave 4, and the pin goes back at index 2.
     */
    public void setPosts(final List<CommunityPost> posts) {

        cards = new ArrayList<CommunityCard>();

        for (CommunityPost post : posts) {
            CommunityCard card = new CommunityCard();
            card.post = post;
            cards.add(card);
        }

        if (pinnedPost != null) {
            CommunityCard pin = new CommunityCard();
            pin.post = pinnedPost;
            if (containsPinnedPost(posts)) {
                cards.remove(findCardById(pin, cards));
            }
            if (cards.size() >= 3) {
                cards.add(2, pin);
            } else if (cards.size() < 3) {
                cards.add(pin);
            }

        }

        notifyDataSetChanged();
    }

    /**
     * Matches by indexOf, so the same card object or an equal one; an absent card changes nothing.
     * The row removed is index + 1 + hintOffset.
     */
    public void removeCard(CommunityCard card) {

        int index = cards.indexOf(card);

        if (index != -1) {

            cards.remove(index);

            notifyItemRemoved(hintOffset + index + 1);

        }

    }

    /**
     * Returns the first card whose post id equals the pin's, or null when none does.
     */
    private static CommunityCard findCardById(CommunityCard pin,
            List<CommunityCard> list) {
        for (CommunityCard c : list) {
            if (c.post.getId() == pin.post.getId()) {
                return c;
            }
        }
        return null;
    }

    /**
     * Helper method checking whether the fetched posts contains the sticky post
     */
    private boolean containsPinnedPost(List<CommunityPost> posts) {
        for (CommunityPost post : posts) {
            if (pinnedPost.getId() == post.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a page after the existing cards. When the page holds the pinned post, that post is
     * removed from the passed list itself, since setPosts already placed the pin. Example: 10
     * cards, hintOffset 1 and 5 new posts insert rows 12 to 16.
     */
    public void appendPosts(final List<CommunityPost> posts) {

        int offset = cards.size();
        List<CommunityCard> tmp = new ArrayList<CommunityCard>();

        if (pinnedPost != null) {
            if (containsPinnedPost(posts)) {

                // tmp wraps the page so findCardById can find the post object that matches the pin
                // by id.
                for (CommunityPost post : posts) {
                    CommunityCard c = new CommunityCard(post);
                    tmp.add(c);
                }

                CommunityCard pin = new CommunityCard(pinnedPost);
                posts.remove(findCardById(pin, tmp).post);

            }
        }

        for (CommunityPost post : posts) {
            CommunityCard card = new CommunityCard();
            card.post = post;
            cards.add(card);
        }
        // posts.size() is taken after the removal, so the count matches the cards added.
        notifyItemRangeInserted(offset + 1 + hintOffset, posts.size());
    }

    /**
     * A card matches when its post's date_created text equals String.valueOf(id); each matching
     * card gets the new post and is rebound.
     */
    public void updatePost(final long id, final CommunityPost post) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).post.getDate_created().equals(String.valueOf(id))) {
                cards.get(i).post = post;
                notifyItemChanged(i + 1 + hintOffset);
            }
        }
    }

    /**
     * Always inserts at card index 0, directly below the header and description rows.
     */
    public void insertPost(final CommunityPost post, final int index) {
        CommunityCard card = new CommunityCard();
        card.post = post;
        cards.add(0, card);
        notifyItemInserted(1 + hintOffset);
        // The cards below are bound again, so that their listeners hold their new positions.
        notifyItemRangeChanged(2 + hintOffset, cards.size() - 1);
    }

    /**
     * Must be set before setPosts for the pin to be placed; it does not refresh the list by
     * itself.
     */
    public void setPinnedPost(CommunityPost post) {
        pinnedPost = post;
    }

    public void setItemListener(CardClickCallback itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Rebinds only the footer, which is always the last row.
     */
    public void setFooterState(final int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * Syncs each card with CommunityRepository's liked map. A post whose stored state differs is
     * flipped and its count moved by one, and each card found in the map is rebound. Example: a
     * post with 4 likes, not yet liked and true in the map, becomes liked with 5.
     */
    public void refreshLikeState() {
        HashMap<Integer, Boolean> likeMap =
                CommunityRepository.getInstance().getLikedStates();
        for (int i = 0; i < cards.size(); i++) {
            CommunityCard card = cards.get(i);
            CommunityPost post = card.post;
            // make it the same as the liking post map
            if (likeMap.containsKey(post.getId())) {
                if (likeMap.get(post.getId())) {
                    if (!post.isCurrent_user_has_liked()) {
                        // liked but old state
                        post.setCurrent_user_has_liked(true);
                        post.setLikings_count(card
                                .post.getLikings_count() + 1);
                    }
                } else {
                    if (post.isCurrent_user_has_liked()) {
                        // unliked but old state
                        post.setCurrent_user_has_liked(false);
                        post.setLikings_count(card
                                .post.getLikings_count() - 1);
                    }
                }
                notifyItemChanged(i + 1 + hintOffset);
            }
        }
    }

    /**
     * Content over 140 characters keeps its first 139 and gains "...". Example: 200 characters
     * become 142.
     */
    private static String truncateContent(final String content) {
        String shortText = content;
        if (content.length() > 140) {
            shortText = content.substring(0, 139) + "...";
        }
        return shortText;
    }

    /**
     * Rotates the share icon back from -90 to 0 degrees about its center over 150 ms and holds the
     * end angle, then hides the menu rows; menuFold records the folded state.
     */
    public static void collapseMenu(final CardViewHolder holder,
            CommunityCard card) {

        card.menuFold = true;

        Animation rotation =
                new RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(150);
        rotation.setFillAfter(true);
        holder.shareIcon.startAnimation(rotation);
        holder.headerRow.setVisibility(View.GONE);
        holder.replyArea.setVisibility(View.GONE);

    }

    /**
     * Reverse of collapseMenu. The menu row takes optionsView's current height, so optionsView
     * must already be laid out, or the row gets height 0.
     */
    public static void expandMenu(final CardViewHolder holder, CommunityCard card) {

        card.menuFold = false;

        Animation rotation =
                new RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(150);
        rotation.setFillAfter(true);
        holder.shareIcon.startAnimation(rotation);
        int height = holder.optionsView.getHeight();
        RelativeLayout.LayoutParams headerLayoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);

        holder.headerRow.setLayoutParams(headerLayoutParams);
        holder.headerRow.setBackgroundResource(2130837664);
        holder.headerRow.setVisibility(View.VISIBLE);
        holder.replyArea.setVisibility(View.VISIBLE);

    }

    /**
     * The model is marked liked and counted up at once. CardLikeAnimationListener hides the overlay
     * and re-binds when the animation ends.
     */
    public void likeCard(final CardViewHolder holder, CommunityCard card,
            int position) {

        // The overlay label changes only for non-empty liking content; otherwise it keeps its
        // previous label.
        String likingContent = community.getTribe_config().getLiking_content();

        if (!TextUtils.isEmpty(likingContent)) {
            holder.upvoteView.setLabel(likingContent);
        }

        holder.upvoteView.setIcon(defaultIconBitmap);
        holder.upvoteView.setVisibility(View.VISIBLE);

        // The overlay row is sized to optionsView's current height, as in expandMenu.
        int height = holder.optionsView.getHeight();

        RelativeLayout.LayoutParams headerLayoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);

        holder.headerRow.setLayoutParams(headerLayoutParams);
        holder.headerRow
                .setBackgroundResource(2130837665);
        holder.headerRow.setVisibility(View.VISIBLE);
        holder.upvoteView.animateOut(
            new CardLikeAnimationListener(this, holder, position));
        card.post.setCurrent_user_has_liked(true);
        card.post.setLikings_count(card.post.getLikings_count() + 1);

    }

    /**
     * The like icon turns to the grayscale bitmap at once, then the count drops by one and the row
     * is rebound. position must be the adapter position, not the card index.
     */
    public void unlikeCard(final CardViewHolder holder, CommunityCard card,
            int position) {

        holder.likeIcon.setImageBitmap(likedIconBitmap);

        card.post.setCurrent_user_has_liked(false);
        card.post.setLikings_count(card.post.getLikings_count() - 1);

        notifyItemChanged(position);
    }

    /**
     * Any other state value leaves the three areas as they are.
     */
    public static void setActionVisibility(final CardViewHolder holder,
            final int state) {
        switch (state) {
        case ACTIONS_ALL:

            holder.shareArea.setVisibility(View.VISIBLE);
            holder.photoArea.setVisibility(View.VISIBLE);
            holder.reportArea.setVisibility(View.VISIBLE);
            break;

        case ACTIONS_REPORT_ONLY:
            holder.shareArea.setVisibility(View.GONE);
            holder.photoArea.setVisibility(View.GONE);
            holder.reportArea.setVisibility(View.VISIBLE);

            break;
        default:
            break;
        }
    }
}
