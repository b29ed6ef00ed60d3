/*
 * Drives the forum home RecyclerView, which always has three fixed rows plus one row per post.
 * onCreateViewHolder builds each row kind and wraps it in a ForumViewHolder2 that records the
 * row's type. onBindViewHolder then fills the row from the adapter's boards, banners or posts
 * list. The setters replace those lists and notify only the rows they affect, and appendPosts adds
 * a page of posts at the end. Click handlers created while binding navigate by calling
 * replaceContent on the host fragment.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.model.forum.Banner;
import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.UserAuthor;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.widget.AdaptedGridView;
import com.veltadex.zhixing.view.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

// rows 0..2 are search, boards and banners; posts follow from row 3
public final class ForumAdapter extends RecyclerView.Adapter {
    /**
     * The fragment that the search, board and post click listeners ask to show the next screen.
     */
    BaseFragment host;
    /**
     * Package-visible so that BoardGridAdapter and BoardClickListener can read it; a null or empty
     * list hides the board row.
     */
    List<Board> boards;
    private List<Banner> banners;
    /**
     * Starts empty, and setPosts ignores null, so getItemCount can size it without a null check.
     */
    private List<Post> posts;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ForumViewHolder2 instances.
        ForumViewHolder2 holderInst = (ForumViewHolder2) holder;
        int viewType = holderInst.viewType;
        if (viewType == 0) {
            // Both listeners share this holder, so a search reads the input text at the moment it
            // runs.
            holderInst.searchInput.setOnEditorActionListener(new EditorActionListener(this, holderInst));
            holderInst.searchButton.setOnClickListener(new SearchClickListener(this, holderInst));
        }
        if (viewType == 1) {
            // An empty board list collapses the row with GONE rather than removing it, so the
            // positions of the three fixed rows never shift.
            if (this.boards != null && this.boards.size() != 0) {
                holderInst.itemView.setVisibility(View.VISIBLE);
                // A new grid adapter is built on each bind, so the grid always gets a freshly
                // padded copy of the current boards.
                holderInst.gridView.setAdapter(new BoardGridAdapter(this));
            } else {
                holderInst.itemView.setVisibility(View.GONE);
            }
        }
        if (viewType == 2) {
            if (this.banners != null && this.banners.size() != 0) {
                holderInst.itemView.setVisibility(View.VISIBLE);
                holderInst.bannerView.setBanners(this.host, this.banners);
            } else {
                holderInst.itemView.setVisibility(View.GONE);
            }
        }
        if (viewType == 3) {
            if (this.posts != null && this.posts.size() != 0) {
                holderInst.itemView.setVisibility(View.VISIBLE);
                // Post rows start after the three fixed rows. Example: position 3 shows
                // posts.get(0), and position 5 shows the third post.
                int itemPosition = position - 3;
                Post post = this.posts.get(itemPosition);
                View dividerView;
                // Only the first post row shows the section title, and only the last one shows the
                // divider. Both are set on every bind because holders are recycled across
                // positions.
                if (itemPosition == 0) {
                    holderInst.sectionTitle.setVisibility(View.VISIBLE);
                    holderInst.sectionTitle.setText("帖子推荐");
                } else {
                    holderInst.sectionTitle.setVisibility(View.GONE);
                }
                if (itemPosition == this.posts.size() - 1) {
                    holderInst.divider.setVisibility(View.VISIBLE);
                } else {
                    holderInst.divider.setVisibility(View.GONE);
                }
                holderInst.titleView.setText(post.getTitle());
                UserAuthor author = post.getUser_author();

                // With no author, the name is cleared and the verified badge is hidden; otherwise
                // the badge shows only for identified authors.
                if (author != null) {
                    holderInst.authorView.setText(author.getNickname());
                    if (author.isIs_identified()) {
                        dividerView = holderInst.verifiedView;
                        int visibility = View.VISIBLE;
                        dividerView.setVisibility(visibility);
                    } else {
                        dividerView = holderInst.verifiedView;
                        int visibility = View.GONE;
                        dividerView.setVisibility(visibility);
                    }
                } else {
                    holderInst.authorView.setText("");
                    holderInst.verifiedView.setVisibility(View.GONE);
                }

                // The recommendation date is shown through DateUtils.friendlyTime, and the reply
                // count gets the 条 suffix.
                holderInst.dateView.setText(DateUtils.friendlyTime(post.getDate_recommended()));
                String text1 = post.getReply_count() + "条";
                holderInst.replyCountView.setText(text1);
                // Each bind attaches a listener bound to this row's post.
                View.OnClickListener listener = new PostClickListener(this, post);
                holderInst.itemView.setOnClickListener(listener);
            } else {
                holderInst.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This stays null for a type outside 0 to 3, which getItemViewType never returns.
        View view1 = null;
        LayoutInflater layoutInflate = LayoutInflater.from(viewGroup.getContext());
        View view2;
        AdaptedGridView adaptGridView;
        if (viewType == 0) {
            view2 = layoutInflate.inflate(R.layout.view_search, viewGroup, false);
            view1 = view2;
        }
        if (viewType == 1) {
            // The board row is a bare four-column grid, matching the rows of four that
            // BoardGridAdapter pads to.
            adaptGridView = new AdaptedGridView(viewGroup.getContext());
            view1 = adaptGridView;
            int columnCount = 4;
            adaptGridView.setNumColumns(columnCount);
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants: full width, with the
            // height taken from the content.
            view1.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
        if (viewType == 2) {
            view2 = new BannerView(viewGroup.getContext());
            view1 = view2;
            int width = StoragePaths.getInstance().getDeviceInfo().screenWidth;
            // The banner height is half the screen width; for example, a width of 1080 gives 540.
            int bannerHeight = width / 2;
            view1.setLayoutParams(new ViewGroup.LayoutParams(-1, bannerHeight));
        }
        if (viewType == 3) {
            view2 = layoutInflate.inflate(R.layout.view_post, viewGroup, false);
            view1 = view2;
        }
        // The type is passed in so the holder looks up only that row kind's child views.
        return new ForumViewHolder2(this, view1, viewType);
    }

    /**
     * All lists start empty, so the count begins at 3 and the board and banner rows bind as
     * hidden.
     */
    public ForumAdapter(BaseFragment fragment) {
        this.host = fragment;
        this.boards = new ArrayList<>();
        this.banners = new ArrayList<>();
        this.posts = new ArrayList<>();
    }

    public final void setBanners(List<Banner> banner) {
        // Only the banner row at position 2 is rebound; a null list is accepted and hides that
        // row.
        this.banners = banner;
        this.notifyItemChanged(2);
    }

    public final void setBoards(List<Board> board) {
        // Only the board row at position 1 is rebound; a null list hides it.
        this.boards = board;
        this.notifyItemChanged(1);
    }

    public final void setPosts(List<Post> post) {
        // Null is ignored. Otherwise the whole list is rebound, because the post count and
        // therefore the row count may change.
        if (post != null) {
            this.posts = post;
            this.notifyDataSetChanged();
        }
    }

    public final void appendPosts(List<Post> post) {
        if (post != null) {
            // The count is read before adding, so it is the position of the first new row.
            // Example: 3 fixed rows plus 10 posts gives 13, and the new posts start at position
            // 13.
            int totalCount = this.getItemCount();
            this.posts.addAll(post);
            // When posts already exist, the previous last post row (12 in the example) is rebound
            // so its divider, which shows only on the last post, is hidden.
            if (totalCount > 3) {
                int notifyCount = totalCount - 1;
                this.notifyItemChanged(notifyCount);
            }
            this.notifyItemRangeInserted(totalCount, post.size());
        }
    }

    @Override
    public final int getItemCount() {
        int postCount = 3;
        return this.posts.size() + postCount;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = 0;
        // Positions 0, 1 and 2 map to types 0, 1 and 2; every later position is type 3, a post.
        if (position == 0) {
        } else if (position == 1) {
            type = 1;
        } else if (position == 2) {
            type = 2;
        } else {
            type = 3;
        }
        return type;
    }

}
