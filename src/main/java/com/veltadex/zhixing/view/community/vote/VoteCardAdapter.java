/*
 * Backs the RecyclerView of one community's vote feed. Row 0 is a header, row 1 is a community
 * hint while hintOffset is 1, and the last row is a loading footer. Every row in between shows
 * cards.get(position - 1 - hintOffset). Binding a card inflates its image, title and option rows
 * into an emptied container and attaches fresh click listeners that forward through the listener
 * field. HintDismissListener changes hintOffset from outside. Every mutator turns card indexes
 * into rows with the same 1 + hintOffset shift.
 */
package com.veltadex.zhixing.view.community.vote;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.VoteCard;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.bean.community.vote.VoteOption;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.view.community.ImageLoadListener;
import com.veltadex.zhixing.view.forum.JumpingBeansBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class VoteCardAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    private Context context;
    private List<VoteCard> cards;
    /**
     * ActionClickListener and its sibling listeners read this directly and forward nothing while
     * it is null.
     */
    VoteActionListener listener;
    /**
     * Supplies the id used for the hint preference and the description and regulation text shown
     * in the hint row.
     */
    Community community;
    /**
     * Set through setPendingVote. setVotes splices it into each fresh list, appendVotes drops its
     * id from later pages, and while it is set the card at index 2 hides its time view.
     */
    private Vote pendingVote;
    /**
     * Footer state read when binding the last row; setLoadState changes it and rebinds that row.
     */
    private int loadState;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Width in pixels of an option's result bar at 100 percent: the screen width minus the card
     * margin on both sides, for example 1080 - 2 * 30 = 1020.
     */
    private int itemWidth;
    /**
     * Number of hint rows between the header and the first card, 0 or 1; every card-to-row
     * conversion adds it.
     */
    int hintOffset = 0;

    public VoteCardAdapter(Context context, Community community) {
        this.context = context;
        // The cast requires the context to be a FragmentActivity; its fragment manager is used
        // when linkifying titles.
        activity = (FragmentActivity) context;
        this.community = community;
        cards = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        itemWidth = StoragePaths.getInstance().getDeviceInfo().screenWidth - context.getResources().getDimensionPixelSize
                (R.dimen.style_forum_card_item_margin_left_right) * 2;
        // The preference holds comma-separated ids of communities whose hint was dismissed. The
        // hint row is shown only for a community not in that list that has a non-empty
        // description; with 12,40 stored and id 40, hintOffset stays 0.
        String noHintCommunities = SharedPrefs.getInstance().getString("communities_without_hint");
        ArrayList<String> idList = TextHelper.split(noHintCommunities, ",");

        if (!idList.contains(String.valueOf(community.getId())) && !TextUtils.isEmpty(community.getDescription())) {
            hintOffset = 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The four cases match the four values getItemViewType returns; any other type leaves
        // holder null.
        VoteViewHolder holder = null;
        View v = null;
        switch (viewType) {
            case 10000:
                v = LayoutInflater.from(context).inflate(R.layout.accept_vote, parent, false);
                holder = new VoteViewHolder(this, v, 10000);
                break;
            case 10010:
                v = LayoutInflater.from(context).inflate(R.layout.view_loading, parent, false);
                holder = new VoteViewHolder(this, v, 10010);
                break;
            case 10020:
                v = LayoutInflater.from(context).inflate(R.layout.view_vote_hint, parent, false);
                holder = new VoteViewHolder(this, v, 10020);
                break;
            case 10086:
                v = LayoutInflater.from(context).inflate(R.layout.community_vote, parent, false);
                holder = new VoteViewHolder(this, v, 10086);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder cardViewHolder, final int position) {
        VoteViewHolder holder = (VoteViewHolder) cardViewHolder;
        VoteCard card;
        CommunityMember tribe_member;
        switch (getItemViewType(position)) {
            case 10000:
                break;
            case 10010:
                // 10011 means nothing more to load: the text becomes 已无更多 and any running dot
                // animation stops. 10012 starts a new jumping-dots animation on the footer text.
                // Any other state clears the text and stops the animation.
                switch (loadState) {
                    case 10011:
                        holder.footerText.setText("已无更多");
                        if (holder.forumLoading != null) {
                            holder.forumLoading.stop();
                        }
                        break;
                    case 10012:
                        holder.footerText.setText("正在加载");
                        holder.forumLoading = new JumpingBeansBuilder().setTextView(holder.footerText).build();
                        break;
                    default:
                        holder.footerText.setText("");
                        if (holder.forumLoading != null) {
                            holder.forumLoading.stop();
                        }
                        break;
                }

                break;
            case 10020:
                // The regulation is appended on its own line only when it is present.
                if (community.getRegulation() == null) {
                    holder.descriptionText.setText(community.getDescription());
                } else {
                    holder.descriptionText.setText(community.getDescription() + "\n" + community.getRegulation());
                }
                // Dismissing records the community id in preferences, so adapters built later
                // start with hintOffset 0, and then removes this row.
                holder.hintDismissView.setOnClickListener(new HintDismissListener(this));
                break;
            case 10086:
                if (cards.size() == 0) return;
                // Converts the row to a card index: with the hint shown, row 3 reads cards.get(1).
                card = cards.get(position - 1 - hintOffset);
                tribe_member = card.vote.getTribe_member();
                // A null date means the creation time did not parse. The same null is handed to
                // every listener below, which then ignore clicks.
                final Date date = DateUtils.parseDateTime(card.vote.getDate_created());

                // A recycled holder may carry an open menu and views from another card. The menu
                // is therefore hidden, the arrow icon reset and the container emptied before
                // anything is added.
                holder.menuPanel.setVisibility(View.GONE);
                holder.menuShadow.setVisibility(View.GONE);
                holder.replyAvatar.setImageResource(R.drawable.ic_menu_arrow);
                holder.optionContainer.removeAllViews();
                //渲染数据
                holder.loadingView.stop();
                holder.loadingView.setVisibility(View.INVISIBLE);
                String displayName = "";
                // The author's nickname goes into timeText, with " (我)" appended when the member's
                // ukey equals the signed-in user's. Without a member, timeText is not updated.
                if (tribe_member != null) {
                    displayName = tribe_member.getNickname();
                    if (tribe_member.getUkey().equals(AccountManager.getInstance().getUser().getUkey
                            ())) {
                        displayName += " (我)";
                    }
                    holder.timeText.setText(displayName);
                }
                // The nickname view carries the time: a friendly relative time, or 正在发布 while the
                // creation date is unparsed.
                if (DateUtils.parseDateTime(card.vote.getDate_created()) == null) {
                    holder.nickname.setText("正在发布");
                } else {
                    holder.nickname.setText(DateUtils.friendlyTime(card.vote.getDate_created()));
                }
                String userIconUrl = null;
                if ((card.vote.getTribe_member() != null)) {
                    userIconUrl = card.vote.getTribe_member().getIcon();
                    if (userIconUrl != null) {
                        BitmapUtil.loadAvatar(userIconUrl, new ImageLoadListener(holder.avatar, context, R.dimen
                                        .vote_card_avatar_size, true,
                                false));
                    }
                }
                // With a pending vote set, the card at index 2 hides that time view. Index 2 is
                // where setVotes places the pending card when three or more cards remain.
                if (pendingVote != null) {
                    if (position - 1 - hintOffset == 2) {
                        holder.nickname.setVisibility(View.GONE);
                    } else {
                        holder.nickname.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.nickname.setVisibility(View.VISIBLE);
                }
                // Zero replies shows the label 回复 instead of a count.
                if (card.vote.getReplies_count() == 0) {
                    holder.replyNickname.setText("回复");
                } else {
                    holder.replyNickname.setText(String.valueOf(card.vote.getReplies_count()));
                }
                if (card.vote.getImage() != null) {
                    View imgView = LayoutInflater.from(context).inflate(R.layout.vote_card_image_view, holder
                            .optionContainer, false);
                    holder.optionContainer.addView(imgView);
                    // Local file URIs are displayed straight into the view. Other URIs are fetched
                    // with disk and memory caching, and CardImageLoadListener sets the bitmap and
                    // stops the spinner on completion or failure.
                    if (Uri.parse(card.vote.getImage()).getScheme().equals("file")) {
                        imageLoader.displayImage(card.vote.getImage(), (ImageView) imgView);
                    } else {
                        imageLoader.loadImage(card.vote.getImage(), displayOptions, new CardImageLoadListener(this,
                                holder, (ImageView) imgView));
                    }
                    // If the view has no drawable right after the request, the spinner runs until
                    // the load listener hides it.
                    if (((ImageView) imgView).getDrawable() == null) {
                        holder.loadingView.setVisibility(View.VISIBLE);
                        holder.loadingView.start();
                    }
                }
                // The title view gets fixed margins and text style, and URLs in its text become
                // links through TextHelper using the activity's fragment manager.
                if (card.vote.getTitle() != null) {
                    TextView titleText = (TextView) LayoutInflater.from(context).inflate(R.layout.vote_card_title_view,
                            holder.optionContainer, false);
                    LinearLayout.LayoutParams titleP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleP.topMargin = titleP.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen
                            .style_new_vote_title_no_image_padding_top_bottom);
                    titleP.leftMargin = titleP.rightMargin = context.getResources().getDimensionPixelSize(R.dimen
                            .style_vote_title_padding_left_right);
                    titleText.setTextAppearance(context, R.style.Body_Text_17_Heavy);
                    titleText.setLayoutParams(titleP);
                    titleText.setAutoLinkMask(Linkify.WEB_URLS);
                    titleText.setText(card.vote.getTitle());
                    titleText.setText(TextHelper.linkifyUrls(titleText.getText(), activity
                            .getSupportFragmentManager()));
                    holder.optionContainer.addView(titleText);
                }

                ArrayList<VoteOption> options = card.vote.getOptions();
                // The sum of all option counts is the denominator of every percentage below.
                int total = 0;
                for (VoteOption opt : options) {
                    total += opt.getOp_votes();
                }
                int votedResult = card.vote.getVoted();
                for (int i = 0; i < options.size(); i++) {
                    final VoteOption option = options.get(i);
                    RelativeLayout optView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout
                            .item_vote_card_option, holder.optionContainer, false);
                    View processView = optView.findViewById(R.id.vote_card_option_process);
                    final TextView text = (TextView) optView.findViewById(R.id.vote_card_option_text);
                    TextView percent = (TextView) optView.findViewById(R.id.vote_card_option_percent);
                    text.setText(option.getOption());
                    // Truncated integer percentage: 3 of 7 votes gives 42.857, shown as 42. With a
                    // total of 0 the float division yields NaN, which the int cast turns into 0.
                    int rate = (int) (((float) option.getOp_votes()) / total * 100);
                    ViewGroup.LayoutParams processLp = processView.getLayoutParams();
                    // getVoted() is -1 when the user has not voted; otherwise it holds the index
                    // of the chosen option.
                    if (votedResult == -1) {
                        //处于未投票状态
                        //文字蓝色
                        text.setTextColor(context.getResources().getColor(R.color.style_forum_vote_option_blue_text));
                        //百分比文本
                        percent.setText("");
                        processLp.width = 0;
                    } else {
                        //投票状态（则不可再投票）
                        //数字
                        percent.setText(rate + "%");
                        // The bar width scales itemWidth by the percentage: 42 percent of 1020 is
                        // 428.4, cut to 428 pixels.
                        processLp.width = (int) ((float) rate / 100 * itemWidth);
                        if (votedResult == i) {
                            //用户点击的选项
                            int darkBlue = context.getResources().getColor(R.color.style_forum_vote_option_dark_text);
                            text.setTextColor(darkBlue);
                            percent.setTextColor(darkBlue);
                            processView.setBackgroundResource(R.color.bg_vote_option_dark);
                        } else {
                            //其他
                            int grey = context.getResources().getColor(R.color.style_forum_vote_option_grey_text);
                            text.setTextColor(grey);
                            percent.setTextColor(grey);
                            processView.setBackgroundResource(R.color.bg_vote_option_grey);
                        }
                    }
                    processView.setLayoutParams(processLp);
                    // The bar starts hidden. ShowAnimationRunnable, posted 50 ms later on the
                    // option row, makes it visible and plays the 500 ms animation.
                    processView.setVisibility(View.GONE);
                    // The listener keeps this bind's voted index, so a vote recorded later only
                    // affects clicks once the card is rebound.
                    optView.setOnClickListener(new VoteOptionClickListener(this, date, votedResult, card, i,
                            position, holder));
                    holder.optionContainer.addView(optView);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.vote_card_option);
                    animation.setDuration(500);
                    optView.postDelayed(new ShowAnimationRunnable(this, processView, animation), 50);
                }
                // Each listener captures this bind's date, card, holder and row. Code that shifts
                // rows therefore rebinds the affected range, as removeVoteAt does.
                holder.replyAvatar.setOnClickListener(new ArrowClickListener(this, date, card, holder, position));
                holder.actionView.setOnClickListener(new ActionClickListener(this, date, card, holder, position));
                holder.moreView.setOnClickListener(new MoreClickListener(this, date, card, holder, position));
                holder.replyView.setOnClickListener(new ReplyClickListener(this, date, card, holder, position));
                holder.cardView.setOnClickListener(new VoteCardClickListener(this, date, card, holder, position));
                holder.menuPanel.setOnClickListener(new PanelClickListener(this, date, card, holder, position));
                holder.extraView.setOnClickListener(new ExtraClickListener(this, date, card, holder, position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the cards plus header and footer, plus the hint row when shown: 5 cards with the
        // hint gives 8 rows.
        return cards.size() + 2 + hintOffset;
    }

    // 0: header, 1: community hint when shown, last: footer, rest: vote cards
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 10000;
        } else if (hintOffset == 1 && position == 1) {
            return 10020;
        } else if (position == getItemCount() - 1) {
            return 10010;
        } else {
            return 10086;
        }
    }

    /**
     * For each vote, takes the option recorded in CommunityRepository; -1 means none. It marks
     * that option as voted and adds one to its count locally, unless the card already shows a vote
     * (a vote cast from this feed was counted when it was cast). The recorded value must be a valid
     * option index.
     */
    public void refreshVoteStates() {
        for (int i = 0; i < cards.size(); i++) {
            Vote vote = cards.get(i).vote;
            int selected = CommunityRepository.getInstance().consumeSelectedOption(vote.getId());
            if (selected != -1 && vote.getVoted() == -1) {
                vote.setVoted(selected);
                VoteOption option = vote.getOptions().get(selected);
                option.setOp_votes(option.getOp_votes() + 1);
                // Card i sits at row i + 1 + hintOffset.
                notifyItemChanged(i + 1 + hintOffset);
            }
        }
    }

    /**
     * Takes a vote id from CommunityRepository, where -1 means none, and removes only the first
     * card with that id, notifying its row.
     */
    public void removeDeletedVote() {
        int removeId = CommunityRepository.getInstance().consumePendingElectionId();
        if (removeId != -1) {
            for (int i = 0; i < cards.size(); i++) {
                Vote vote = cards.get(i).vote;
                if (vote.getId() == removeId) {
                    cards.remove(i);
                    notifyItemRemoved(i + 1 + hintOffset);
                    return;
                }
            }
        }
    }

    /**
     * Replaces all cards with the given votes, then re-inserts the pending vote if one is set. Any
     * copy of it in the new list is removed first, so the local pending object takes its place. It
     * then goes to index 2 when at least three cards remain, and to the end otherwise. Five votes
     * without the pending id become six cards, with the pending one third.
     */
    public void setVotes(List<Vote> votes) {
        cards.clear();
        for (Vote v : votes) {
            VoteCard card = new VoteCard();
            card.vote = v;
            cards.add(card);
        }
        if (pendingVote != null) {
            VoteCard pendingVoteCard = new VoteCard();
            pendingVoteCard.vote = pendingVote;
            boolean isPendingInResponse = false;
            for (Vote v : votes) {
                if (v.getId() == pendingVote.getId()) {
                    isPendingInResponse = true;
                    break;
                }
            }
            if (isPendingInResponse) {
                cards.remove(findCard(pendingVoteCard, cards));
            }
            if (cards.size() >= 3) {
                cards.add(2, pendingVoteCard);
            } else if (cards.size() < 3) {
                cards.add(pendingVoteCard);
            }
        }
        notifyDataSetChanged();
    }

    public void appendVotes(List<Vote> moreVotes) {
        // This is the row of the current footer, where the new cards start: 10 cards with the hint
        // gives row 12.
        int oldSize = cards.size() + 1 + hintOffset;
        List<VoteCard> voteCards = new ArrayList<>();
        // With a pending vote set, the first vote in the page that shares its id is removed from
        // moreVotes itself. The caller's list shrinks, and the inserted count below matches it.
        if (pendingVote != null) {
            for (Vote vote : moreVotes) {
                VoteCard voteCard = new VoteCard(vote);
                voteCards.add(voteCard);
            }
            VoteCard pendingCard = findCard(new VoteCard(pendingVote), voteCards);
            if (pendingCard != null) {
                moreVotes.remove(pendingCard.vote);
            }
        }
        for (Vote v : moreVotes) {
            VoteCard card = new VoteCard();
            card.vote = v;
            cards.add(card);
        }
        notifyItemRangeInserted(oldSize, moreVotes.size());
    }

    /**
     * position is an adapter row, turned into a card index before the card's vote is replaced and
     * that row is rebound.
     */
    public void updateVote(Vote updateVote, int position) {
        int index = position - 1 - hintOffset;
        VoteCard updateCard = cards.get(index);
        updateCard.vote = updateVote;
        cards.set(index, updateCard);
        notifyItemChanged(position);
    }

    /**
     * Finds the card with indexOf. A card not in the list changes nothing; otherwise its row is
     * index + 1 + hintOffset.
     */
    public void removeVote(VoteCard voteCard) {
        int deletePosition = cards.indexOf(voteCard);
        if (deletePosition != -1) {
            cards.remove(deletePosition);
            deletePosition += 1;
            notifyItemRemoved(deletePosition + hintOffset);
        }
    }

    /**
     * Adds the vote as the first card, at row 1 + hintOffset, directly below the header and any
     * hint.
     */
    public void insertVote(Vote v, int position) {
        VoteCard voteCard = new VoteCard();
        voteCard.vote = v;
        cards.add(0, voteCard);
        notifyItemInserted(1 + hintOffset);
    }

    /**
     * Returns the first card in voteCards whose vote id equals sourceCard's, or null when none
     * does.
     */
    private static VoteCard findCard(VoteCard sourceCard, List<VoteCard> voteCards) {
        for (VoteCard v : voteCards) {
            if (v.vote.getId() == sourceCard.vote.getId()) return v;
        }
        return null;
    }

    /**
     * Compares each card's date_created string with the decimal text of opt_date_created, so 123
     * matches only "123". Every match, not just the first, gets the new vote and a rebind.
     */
    public void updateVoteByDate(long opt_date_created, Vote vote) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).vote.getDate_created().equals(String.valueOf(opt_date_created))) {
                cards.get(i).vote = vote;
                notifyItemChanged(i + 1 + hintOffset);
            }
        }

    }

    /**
     * position is an adapter row. After removal the whole range is rebound, because each row's
     * listeners hold the row number from their own bind.
     */
    public void removeVoteAt(int position) {
        int index = position - 1 - hintOffset;
        cards.remove(index);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setPendingVote(Vote pendingVote) {
        this.pendingVote = pendingVote;
    }

    /**
     * The footer is always the last row, so only that row is rebound.
     */
    public void setLoadState(int state) {
        this.loadState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Rotates the arrow from -90 back to 0 degrees about its centre over 150 ms, keeping the end
     * angle, and hides the panel and its shadow; expandMenu is the reverse.
     */
    public static void collapseMenu(VoteViewHolder holder, VoteCard card) {
        card.menuFold = true;
        Animation collapseAnimation = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, .5f, Animation
                .RELATIVE_TO_SELF, .5f);
        collapseAnimation.setDuration(150);
        collapseAnimation.setFillAfter(true);
        holder.replyAvatar.startAnimation(collapseAnimation);
        holder.menuPanel.setVisibility(View.GONE);
        holder.menuShadow.setVisibility(View.GONE);
    }

    /**
     * menuPanel is sized to menuContainer's current height, so the container must already be laid
     * out; before layout getHeight() returns 0.
     */
    public static void expandMenu(VoteViewHolder holder, VoteCard card) {
        card.menuFold = false;
        Animation expandAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, .5f, Animation
                .RELATIVE_TO_SELF, .5f);
        expandAnimation.setDuration(150);
        expandAnimation.setFillAfter(true);
        holder.replyAvatar.startAnimation(expandAnimation);
        float translationY = holder.menuContainer.getHeight();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)
                translationY);
        holder.menuPanel.setLayoutParams(rl);
        holder.menuPanel.setVisibility(View.VISIBLE);
        holder.menuShadow.setVisibility(View.VISIBLE);
    }

    /**
     * 10023 shows the reply view, secondary actions and card view. 10024 hides the first two and
     * keeps the card view. Any other value changes nothing.
     */
    public static void setActionVisibility(VoteViewHolder holder, int v) {
        switch (v) {
            case 10023:
                holder.replyView.setVisibility(View.VISIBLE);
                holder.secondaryActionView.setVisibility(View.VISIBLE);
                holder.cardView.setVisibility(View.VISIBLE);
                break;
            case 10024:
                holder.replyView.setVisibility(View.GONE);
                holder.secondaryActionView.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void setListener(VoteActionListener l){
        listener = l;
    }
}
