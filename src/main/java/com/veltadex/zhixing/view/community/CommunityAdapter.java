/*
 * Feeds a RecyclerView with one row per community plus a final footer row that shows the paging
 * state. Rows bind the name, a type icon, an unread badge from unreadCounts, and an icon that is
 * loaded through the shared image loader and circle-cropped by AvatarLoadingListener. Each row
 * gets a CommunityClickListener that opens the feed and resets its unread count.
 * setCommunitiesWithUnread computes those counts from the referrer stored by CommunityRepository.
 * The two setters copy the given list, while appending adds to the current list and notifies only
 * the new range.
 */
package com.veltadex.zhixing.view.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.view.forum.JumpingBeansBuilder;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CommunityAdapter(Context context, BaseFragment host) {
        this.context = context;
        this.host = host;
        this.imageLoader = ImageLoader.getInstance();
        // placeholderResId is already set here because field initialisers run before the
        // constructor body. Loading and failure show the same placeholder, and the memory and disk
        // caches let rows scrolled back into view reuse downloaded icons.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageOnFail(placeholderResId)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        this.communities = new ArrayList<Community>();
        unreadCounts = new HashMap<>();
    }

    Context context;
    DisplayImageOptions imageOptions;
    BaseFragment host;
    private ImageLoader imageLoader;
    private List<Community> communities;
    /**
     * Maps community id to unread post count. It is filled only by setCommunitiesWithUnread and
     * zeroed by CommunityClickListener, and it is not cleared when setCommunities replaces the
     * list.
     */
    HashMap<Integer, Integer> unreadCounts;
    private int placeholderResId = R.drawable.img_loading_pic;


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type other than the two constants, but getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case COMMUNITY_ITEM_NORMAL: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_community, parent, false);
                viewHolder = new CommunityViewHolder(this, itemView, COMMUNITY_ITEM_NORMAL);
                break;
            }
            case COMMUNITY_ITEM_FOOTER: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.view_community_footer, parent, false);
                viewHolder = new CommunityViewHolder(this, itemView, COMMUNITY_ITEM_FOOTER);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommunityViewHolder vh = (CommunityViewHolder) holder;
        switch (getItemViewType(position)) {
            case COMMUNITY_ITEM_FOOTER:
                // footerState starts at 0, which matches neither constant, so the footer shows
                // empty text until setFooterState is called.
                switch (this.footerState) {
                    case COMMUNITY_NO_MORE:
                        vh.footerText.setText("已无更多");
                        if (vh.footerLoader != null) {
                            vh.footerLoader.stop();
                        }
                        break;
                    case COMMUNITY_LOADING:
                        vh.footerText.setText("正在加载");
                        // Each bind in the loading state builds a new animation on the footer
                        // text; the other states stop the one last stored in the holder.
                        vh.footerLoader = new JumpingBeansBuilder()
                                .setTextView(vh.footerText)
                                .build();
                        break;
                    default:
                        vh.footerText.setText("");
                        if (vh.footerLoader != null) {
                            vh.footerLoader.stop();
                        }
                        break;
                }
                break;
            case COMMUNITY_ITEM_NORMAL:
                // With an empty list the count is 1 and position 0 is the footer, so this branch
                // runs only when there is at least one community.
                if (communities.size() == 0) return;
                final Community community = communities.get(position);
                // 社群头像的未读点
                vh.unreadBadge.setVisibility(View.INVISIBLE);

                // A null or empty tribe type is written back into the model as "post", so
                // CommunityClickListener later sees a non-empty type.
                if (!TextUtils.isEmpty(community.getTribe_type())) {
                    if (community.getTribe_type().equalsIgnoreCase("post")) {
                        vh.tribeTypeIcon.setImageResource(R.drawable.forum_ic_01);
                    }
                    if (community.getTribe_type().equalsIgnoreCase("election")) {// 投票
                        vh.tribeTypeIcon.setImageResource(R.drawable.forum_ic_01_vote);
                    }
                } else {
                    community.setTribe_type("post");
                    vh.tribeTypeIcon.setImageResource(R.drawable.forum_ic_01);
                }
                vh.nameText.setText(community.getName());

                vh.itemView.setOnClickListener(new CommunityClickListener(this, community, position));
                // 更新未读数
                if (unreadCounts.containsKey(community.getId())) {
                    int count = unreadCounts.get(community.getId());
                    if (count > 0) {
                        // 显示出来未读数
                        vh.unreadBadge.setVisibility(View.VISIBLE);
                        if (count > 99) {
                            vh.unreadBadge.setText("99");
                        } else {
                            vh.unreadBadge.setText(String.valueOf(count));
                        }
                    }
                }
                // Loading is asynchronous; AvatarLoadingListener sets the bitmap on this holder
                // when it arrives.
                final String iconUrl = community.getIcon();
                imageLoader.loadImage(iconUrl, imageOptions, new AvatarLoadingListener(this, vh));

                break;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer is always the last position: with 3 communities the count is 4, positions 0
        // to 2 are communities and 3 is the footer.
        return (position == (getItemCount() - 1)) ? COMMUNITY_ITEM_FOOTER : COMMUNITY_ITEM_NORMAL;
    }

    @Override
    public final int getItemCount() {
        return communities.size() + 1;
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    public final void setCommunities(List<Community> communities) {
        // The given list is copied, so later changes to the caller's list do not alter the rows.
        this.communities = new ArrayList<>();
        this.communities.addAll(communities);
        notifyDataSetChanged();
    }

    public final void setCommunitiesWithUnread(List<Community> communities) {
        for (Community community : communities) {
            // The referrer is the posts count saved when the community was last opened, or -1 if
            // none. Unread is the difference, so 120 posts with a referrer of 100 give 20, and
            // with no referrer the count is 0 and no badge shows.
            int referrer = CommunityRepository.getInstance().getPendingReferrer(community.getId());
            if (referrer != -1) {
                int unreadCount = community.getPosts_count() - referrer;
                unreadCounts.put(community.getId(), unreadCount);
            } else {
                unreadCounts.put(community.getId(), 0);
            }
        }
        this.communities = new ArrayList<>();
        this.communities.addAll(communities);
        notifyDataSetChanged();
    }

    public final void appendCommunities(List<Community> communities) {
        // The old size is the footer's old position, so new rows go in before the footer. With 10
        // communities, appending 5 inserts positions 10 to 14 and the footer moves to 15.
        int startIndex = this.communities.size();
        this.communities.addAll(communities);
        notifyItemRangeInserted(startIndex, communities.size());
    }

    public final void setFooterState(int state) {
        this.footerState = state;
        // Only the last position, the footer, is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public final int getFooterState() {
        return this.footerState;
    }

    private int footerState;

    /**
     * Distinct view type ids that onCreateViewHolder and CommunityViewHolder switch on.
     */
    public static final int COMMUNITY_ITEM_FOOTER = 83202;
    public static final int COMMUNITY_ITEM_NORMAL = 83201;


    /**
     * Footer states; any other value, including the initial 0, gives an empty footer.
     */
    public static final int COMMUNITY_NO_MORE = 83203;
    public static final int COMMUNITY_LOADING = 83204;

}
