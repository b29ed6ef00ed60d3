/*
 * Backs a RecyclerView that shows one vote post in detail. Position 0 is a header row with the
 * author, date, image, title and vote options; each following row is one reply; the last row is a
 * single footer. Every row uses a VoteCardViewHolder. The header wires click listeners that read
 * this adapter's vote, member, context and activity fields directly. Callers change the content
 * through setVote, setReplies, appendReplies, removeReply and setFooterState, each of which sends
 * the matching notify call so only the affected rows rebind.
 */
package com.veltadex.zhixing.view.community.vote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.bean.community.vote.CommunityVoteReply;
import com.veltadex.zhixing.model.bean.community.vote.Vote;
import com.veltadex.zhixing.model.bean.community.vote.VoteOption;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.TextHelper;
import com.veltadex.zhixing.util.ViewUtil;
import com.veltadex.zhixing.view.forum.JumpingBeansBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class VoteDetailAdapter extends RecyclerView.Adapter
{

    /**
     * Saved in onCreateViewHolder so the footer can size itself from the header's laid-out height.
     * The footer relies on the header row having been created first.
     */
    private View headerView;
    /**
     * Starts as an empty list. setReplies stores the caller's list itself, and appendReplies and
     * removeReply then change that list in place.
     */
    private List<CommunityVoteReply> replies;
    /**
     * footerState selects the footer label. screenHeight minus the header height sets the footer's
     * top padding.
     */
    private int footerState, screenHeight;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * These fields are package-visible so the listener classes in this package can read them.
     * canDelete is scratch state that only ReportReplyClickListener sets and resets.
     */
    Context context;
    FragmentActivity activity;
    CommunityMember member;
    Vote vote;
    boolean canDelete;

    public final int getItemCount()
    {
        // The header and footer are always counted, so an empty reply list still gives 2 rows. For
        // example, 3 replies give 5 rows, with the footer at position 4.
        return 2 + replies.size();
    }

    public final int getItemViewType(int position)
    {
        // Type 256 is the header, 16 the footer and 1 a reply. Position 0 is checked first, and
        // with at least 2 rows the footer is never at position 0.
        if(position == 0)
            return 256;
        if(position == getItemCount() - 1)
            return 16;

        return 1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder poster, int position)
    {
        // The cast holds because onCreateViewHolder only creates VoteCardViewHolder instances.
        VoteCardViewHolder holder = (VoteCardViewHolder)poster;

        switch (getItemViewType(position))
        {
            case 256:
                // If vote is null, the header binds nothing and keeps whatever its views held.
                if(vote != null)
                {
                    CommunityMember communitymember = vote.getTribe_member();
                    if (communitymember != null) {
                        String userNickName = communitymember.getNickname();
                        // Adds a suffix to the name when the author is the current user; reply
                        // rows do the same below.
                        if (communitymember.getUkey().equals(AccountManager.getInstance().getUser().getUkey()))
                            userNickName += " (我)";
                        holder.titleView.setText(userNickName);
                        // loadImage is used rather than displayImage so PosterLoadingListener can
                        // shape the bitmap before setting it.
                        imageLoader.loadImage(communitymember.getIcon(), new PosterLoadingListener(this, holder));
                    }
                    holder.authorView.setText(DateUtils.friendlyTime(vote.getDate_created()));
                    // The image view is shown only when the vote has an image, and collapsed
                    // otherwise.
                    if (vote.getImage() != null) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(vote.getImage(), holder.imageView, imageOptions);
                    } else {
                        holder.imageView.setVisibility(View.GONE);
                    }

                    holder.timeView.setText(vote.getTitle());
                    // The title is set, read back, and set again with its URLs turned into links.
                    CharSequence charsequence = holder.timeView.getText();
                    holder.timeView.setText(TextHelper.linkifyUrls(charsequence, activity.getSupportFragmentManager()));

                    // Option rows are cleared first, because the header can rebind (for example
                    // after setVote) and would otherwise add a second set.
                    holder.optionsLayout.removeAllViews();
                    int screenWidth = StoragePaths.getInstance().getDeviceInfo().screenWidth;
                    ArrayList<VoteOption> voteOptions = vote.getOptions();
                    // The sum of all options' votes is the denominator for each option's
                    // percentage.
                    int totalVote = 0;
                    for (VoteOption option : voteOptions) {
                        totalVote += option.getOp_votes();
                    }
                    RelativeLayout optionLayout;

                    TextView optionText;
                    TextView optionCount;

                    // A voted value of -1 shows no results and lets an option be picked. Any other
                    // value is treated as the index of the option to highlight.
                    int voted = vote.getVoted();
                    for (int i = 0; i < voteOptions.size(); i++) {
                        VoteOption option = voteOptions.get(i);
                        LayoutInflater inflater = LayoutInflater.from(context);
                        optionLayout = (RelativeLayout) inflater.inflate(R.layout.community_post_vote_option, holder.optionsLayout, false);
                        View voteLayout = optionLayout.findViewById(R.id.id_option_vote_layout);
                        optionText = (TextView) optionLayout.findViewById(R.id.id_option_text);
                        optionCount = (TextView) optionLayout.findViewById(R.id.id_option_vote_count);
                        optionText.setText(option.getOption());

                        // The percentage is truncated. For example, 1 vote out of 3 gives 33.33,
                        // which becomes 33, so three equal options show 99% in total. With
                        // totalVote 0, 0/0f is NaN and casting NaN to int gives 0.
                        int percent = (int) ((option.getOp_votes() / (float) totalVote) * 100);
                        ViewGroup.LayoutParams voteLp = voteLayout.getLayoutParams();
                        if (voted == -1) {
                            optionText.setTextColor(context.getResources().getColor(R.color.font_color_2));
                            optionCount.setText("");
                            voteLp.width = 0;
                        } else {
                            optionCount.setText(percent + "%");
                            // The bar width scales with the screen width: 33% of a 1080 px screen
                            // is 356.4, which becomes 356 px. With no vote, the width is 0.
                            voteLp.width = (int) (percent / 100f * screenWidth);
                            if (voted == i) {
                                int color = context.getResources().getColor(R.color.veltadex_yellow);
                                optionText.setTextColor(color);
                                optionCount.setTextColor(color);
                                voteLayout.setBackgroundResource(R.color.vote_voted_background);
                            } else {
                                int color = context.getResources().getColor(R.color.font_color_0);
                                optionText.setTextColor(color);
                                optionCount.setTextColor(color);
                                voteLayout.setBackgroundResource(R.color.vote_background);
                            }
                        }
                        // The bar is hidden here; OptionAnimationRunnable shows it and starts its
                        // animation 50 ms later.
                        voteLayout.setLayoutParams(voteLp);
                        voteLayout.setVisibility(View.GONE);

                        // Each listener captures voted and the index i at bind time; it only sends
                        // a vote when voted was -1.
                        optionLayout.setOnClickListener(new VoteOptionClickListener2(this, voted, i));

                        holder.optionsLayout.addView(optionLayout);

                        // Each option gets its own 500 ms animation instance, so every bar
                        // animates independently.
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_stationary);
                        animation.setDuration(500);
                        optionLayout.postDelayed(new OptionAnimationRunnable(this, voteLayout, animation), 50);
                    }

                    // Wiring: dateView shares the vote, voteCountView deletes it, overlayView
                    // toggles the more-menu, and loadingView opens a private message to the
                    // author.
                    holder.dateView.setOnClickListener(new SharePostClickListener(this));
                    holder.voteCountView.setOnClickListener(new DeletePostClickListener(this));
                    holder.overlayView.setOnClickListener(new MoreMenuClickListener(this, holder));
                    holder.loadingView.setOnClickListener(new OpenMemberFragmentClickListener(this));
                    // With no replies, actionLayout is shown in place of menuLayout; once replies
                    // exist, this is reversed.
                    if ((replies == null) || replies.size() == 0) {
                        holder.menuLayout.setVisibility(View.GONE);
                        holder.actionLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.menuLayout.setVisibility(View.VISIBLE);
                        holder.actionLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                    // The header takes position 0, so reply i is shown at position i + 1.
                    CommunityVoteReply voteReply = replies.get(position - 1);
                    CommunityMember member = voteReply.getUser_tribe();
                    if (member != null) {
                        String nickName = member.getNickname();
                        if (member.getUkey().equals(AccountManager.getInstance().getUser().getUkey()))
                            nickName += " (我)";
                        holder.titleView.setText(nickName);
                    }

                    // Reply dates are parsed and formatted as full dates, while the header uses a
                    // relative time.
                    holder.authorView.setText(DateUtils.formatDate(DateUtils.parseDateTime(voteReply.getDate_created())));
                    // When the reply quotes another reply, the quoted content is shown above this
                    // reply's own text.
                    if (voteReply.getReferred_reply() != null) {
                        holder.replyCountView.setVisibility(View.VISIBLE);
                        holder.replyCountView.setText(voteReply.getReferred_reply().getContent());
                    } else {
                        holder.replyCountView.setVisibility(View.GONE);
                    }
                    holder.timeView.setText(voteReply.getContent());

                    CharSequence replyText = holder.timeView.getText();
                    // Reply text is linkified in the same way as the header title.
                    holder.timeView.setText(TextHelper.linkifyUrls(replyText, activity.getSupportFragmentManager()));

                    holder.replyIcon.setOnClickListener(new ReplyMessageClickListener(this, voteReply));
                    // Tapping anywhere on the row opens the reply's action dialog through
                    // ReportReplyClickListener.
                    holder.itemView.setOnClickListener(new ReportReplyClickListener(this, voteReply));

                    // The avatar is set only through AvatarLoadingListener, and only when the
                    // reply has an author.
                    if (member != null)
                        imageLoader.loadImage(member.getIcon(), imageOptions, new AvatarLoadingListener(this, holder));
                    break;
            case 16:
                    // The footer fills the space below the header. For example, screenHeight 1920
                    // and a header of 1200 give rowHeight 720. If the image plus 35 dp is 400 px,
                    // the top padding is 320 and the bottom padding is 35 dp, which pushes the
                    // image to the bottom.
                    int rowHeight = screenHeight - headerView.getHeight();
                    Drawable footerImage = context.getResources().getDrawable(R.drawable.no_comment);
                    int imageHeight = footerImage.getIntrinsicHeight() + ViewUtil.dipToPx(context, 35);
                    // When the header leaves less room than the image needs, the padding is left
                    // unchanged.
                    if(rowHeight > imageHeight) {
                        holder.footerIcon.setPadding(0, rowHeight - imageHeight, 0, ViewUtil.dipToPx(context, 35));
                    }

                    // With no replies, the "no comment" image is shown and the return skips the
                    // label logic below.
                    if (replies.size() == 0) {
                        holder.footerIcon.setVisibility(View.VISIBLE);
                        holder.footerText.setVisibility(View.GONE);
                        return ;
                    }


                    holder.footerIcon.setVisibility(View.GONE);
                    holder.footerText.setVisibility(View.VISIBLE);
                    switch(footerState)
                    {
                        // State 10012 shows a loading label animated by a jumping-beans helper
                        // kept on the holder. State 10011 and any other value set a fixed or empty
                        // label and stop that helper.
                        case 10012 :
                            holder.footerText.setText("正在加载");
                            // A new helper is built on each bind in this state; the holder keeps
                            // only the latest one, which a later state stops.
                            holder.loadingHelper = new JumpingBeansBuilder().setTextView(holder.footerText).build();
                            break;
                        case 10011 :
                            holder.footerText.setText("已无更多");
                            if(holder.loadingHelper != null)
                                holder.loadingHelper.stop();
                            break;
                        default :
                            holder.footerText.setText("");
                            if(holder.loadingHelper != null)
                                holder.loadingHelper.stop();
                            break;
                    }
                    break;
            default:
                break;
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType)
    {
        // The view type selects the layout, and the header's view is also saved in headerView for
        // the footer's size calculation.
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        View view = null;
        switch (viewType)
        {
            case 256:
                view = inflater.inflate(R.layout.community_post_vote_detail, group, false);
                headerView = view;
                break;
            case 1:
                view = inflater.inflate(R.layout.community_post_detail_list_item, group, false);
                break;
            case 16:
                view = inflater.inflate(R.layout.forum_list_item_footer_new, group, false);
                break;
            default:
                break;
        }

        return new VoteCardViewHolder(this, view, viewType);
    }

    public final void removeReply(int replyId)
    {
        // This is a linear search by reply id. An id of 0 skips the search, and an unknown id also
        // changes nothing.
        int index = -1;
        if(replyId != 0)
            for(int i = 0; i < replies.size(); i++)
                if(replies.get(i).getId() == replyId) {
                    index = i;
                    break;
                }

        if(index != -1) {
            replies.remove(index);
            // The header shifts positions by one, so removing the reply at list index 2 notifies
            // position 3.
            notifyItemRemoved(index + 1);
        }
    }

    public final void setVote(Vote vote)
    {
        // A null vote is ignored; otherwise only the header row rebinds.
        if(vote != null)
        {
            this.vote = vote;
            notifyItemChanged(0);
        }
    }

    public final void setFooterState(int newState)
    {
        // Only the footer row rebinds, using the new state value in onBindViewHolder.
        footerState  = newState;
        notifyItemChanged(getItemCount() - 1);
    }

    public final void setReplies(List<CommunityVoteReply> replies)
    {
        // The list is stored as given, and the whole list is redrawn.
        this.replies  = replies;
        notifyDataSetChanged();
    }

    public final void appendReplies(List<CommunityVoteReply> replies)
    {
        // New rows start right after the header and the existing replies. With 4 replies they
        // start at position 5, where the footer was, and the footer moves down.
        int index = 1 + this.replies.size();
        this.replies.addAll(replies);
        notifyItemRangeInserted(index, replies.size());
    }

    public final List<CommunityVoteReply> getReplies()
    {
        // Returns the adapter's live list, not a snapshot.
        return replies;
    }

    public VoteDetailAdapter(Context context, Vote vote, CommunityMember member, int screenHeight)
    {
        canDelete = false;
        this.context = context;
        // The context must be a FragmentActivity because of this cast; several listeners further
        // cast it to MainActivity.
        activity = (FragmentActivity) context;
        this.vote = vote;
        this.member = member;
        this.screenHeight = screenHeight;
        this.replies = new ArrayList();
        imageLoader = ImageLoader.getInstance();
        // Shared image options: a placeholder while loading and on failure, with caching on disk
        // and in memory.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_holder).showImageOnFail(R.drawable.image_holder).cacheOnDisk(true).cacheInMemory(true).build();
    }
}
