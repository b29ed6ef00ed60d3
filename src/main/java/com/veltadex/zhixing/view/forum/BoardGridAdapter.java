/*
 * Feeds the four-column board grid in the forum list. It copies the ForumAdapter's boards and pads
 * the copy with placeholder boards whose id is -1 so that the last row is full. It then binds each
 * cell's icon and name. Placeholder cells are drawn invisible and disabled, while real cells load
 * their icon through Universal Image Loader and open their board through BoardClickListener. Cell
 * views are recycled, with a BoardViewHolder kept in each view's tag.
 */
package com.veltadex.zhixing.view.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Board;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class BoardGridAdapter extends BaseAdapter {
    final ForumAdapter forumAdapter;
    private List<Board> boards;

    public BoardGridAdapter(ForumAdapter adapter) {
        super();
        this.forumAdapter = adapter;
        // Padding goes into this copy only, so BoardClickListener still hands BoardFragment the
        // unpadded list held by ForumAdapter.
        this.boards = new ArrayList<Board>(adapter.boards);
        // pad the last row of four with placeholder boards
        if (this.boards.size() != 0) {
            int size = this.boards.size() % 4;
            // Example: 6 boards gives 6 % 4 = 2, so 4 - 2 = 2 placeholders are added for 8 cells;
            // 8 boards gives 0, so none are added.
            int filling = (size == 0 ? 0 : 4 - size);
            for (int index = 0; index < filling; index++) {
                Board padding = new Board();
                // An id of -1 is the placeholder marker that getView checks.
                padding.setId(-1);
                this.boards.add(padding);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.boards.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.boards.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View gvItemView = null;
        // A holder is created on every call but is only kept when a new view is inflated; a
        // recycled view brings back the holder stored in its tag.
        BoardViewHolder viewHolder = new BoardViewHolder(this, (byte) 0);
        if (view == null) {
            LayoutInflater layoutInflate = LayoutInflater.from(viewGroup.getContext());
            gvItemView = layoutInflate.inflate(R.layout.gv_item_board, viewGroup, false);
            View nameView = gvItemView.findViewById(R.id.tv_name);
            viewHolder.nameView = (TextView) nameView;
            View iconView = gvItemView.findViewById(R.id.iv_icon);
            viewHolder.iconView = (ImageView) iconView;
            gvItemView.setTag(viewHolder);
        } else {
            viewHolder = (BoardViewHolder) view.getTag();
            gvItemView = view;
        }
        Board board = this.boards.get(i);
        // Placeholders keep their cell space but are hidden and disabled. Both branches reset
        // visibility and enabled state because a recycled view may last have shown the other kind
        // of cell.
        if (board.getId() == -1) {
            viewHolder.nameView.setVisibility(View.INVISIBLE);
            viewHolder.iconView.setVisibility(View.INVISIBLE);
            gvItemView.setEnabled(false);
        } else {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
            gvItemView.setEnabled(true);
            String icon = null;
            // The Android-specific icon from getIcons() is preferred; the board's general icon is
            // used when there is no icons object or it has no Android icon.
            if (board.getIcons() != null) {
                icon = board.getIcons().getAndroid_hitbefore_icon();
            }
            if (icon == null) {
                icon = board.getIcon();
            }
            // Icons are cached in memory and on disk, and icon_banner shows until the image
            // arrives.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.icon_banner).build();
            ImageView iconView = viewHolder.iconView;
            ImageLoader.getInstance().displayImage(icon, iconView, options);
            String name = board.getName();
            viewHolder.nameView.setText(name);
            // Each bind attaches a new listener tied to this position's board, replacing whatever
            // listener a recycled view carried.
            BoardClickListener listener = new BoardClickListener(this, board);
            gvItemView.setOnClickListener(listener);
        }
        return gvItemView;
    }
}
