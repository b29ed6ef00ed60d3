/*
 * Holds the child views of one forum list row, chosen by the view type that ForumAdapter passes
 * in. Type 0 keeps the search input and button, type 1 the grid, type 2 the banner view, and type
 * 3 the post row's title, author, badge, date, reply count, section title and divider. Fields that
 * belong to other types stay null, so bind code must only touch the fields of the holder's own
 * type. The stored viewType lets ForumAdapter branch while binding without calling getItemViewType
 * again.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.widget.BannerView;

final class ForumViewHolder2 extends RecyclerView.ViewHolder {
    final ForumAdapter adapter;
    public BannerView bannerView;
    public View divider;
    public TextView authorView;
    public TextView dateView;
    public GridView gridView;
    public ImageView searchButton;
    public EditText searchInput;
    public TextView replyCountView;
    public TextView sectionTitle;
    public TextView titleView;
    public ImageView verifiedView;
    public int viewType;

    public ForumViewHolder2(ForumAdapter adapter, View view, int type) {
        super(view);
        this.adapter = adapter;
        this.viewType = type;
        if (type == 0) {
            View view1 = this.findItemView(R.id.et_search);
            this.searchInput = (EditText) view1;
            View view2 = this.findItemView(R.id.ib_search);
            this.searchButton = (ImageView) view2;
        }
        if (type == 1) {
            // Types 1 and 2 are built in code as a single widget, so the row view itself is cast
            // rather than searched.
            this.gridView = (GridView) view;
        }
        if (type == 2) {
            this.bannerView = (BannerView) view;
        }
        if (type == 3) {
            View view3 = this.findItemView(R.id.tv_sectionTitle);
            this.sectionTitle = (TextView) view3;
            View view4 = this.findItemView(R.id.tv_title);
            this.titleView = (TextView) view4;
            View view5 = this.findItemView(R.id.tv_author);
            this.authorView = (TextView) view5;
            View view6 = this.findItemView(R.id.iv_verified);
            this.verifiedView = (ImageView) view6;
            View view7 = this.findItemView(R.id.tv_date);
            this.dateView = (TextView) view7;
            View view8 = this.findItemView(R.id.tv_reply_count);
            this.replyCountView = (TextView) view8;
            View view9 = this.findItemView(R.id.rl_divider);
            this.divider = view9;
        }
    }

    /**
     * Looks up a child of the row by id, returning null when there is no row view or no child with
     * that id.
     */
    private View findItemView(int id) {
        View view = null;
        View itemView = this.itemView;
        if (itemView != null) {
            view = this.itemView.findViewById(id);
        }
        return view;
    }
}
