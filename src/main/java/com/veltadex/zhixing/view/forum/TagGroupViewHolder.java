/*
 * Holds one tag group row for TagCategoryAdapter: the group's title text and the FlowLayout that
 * wraps its tags across lines. Both views are looked up once here, so binding needs no further
 * searches.
 */
package com.veltadex.zhixing.view.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltadex.zhixing.R;

import org.apmem.tools.layouts.FlowLayout;

final class TagGroupViewHolder extends RecyclerView.ViewHolder {
    final TagCategoryAdapter adapter;
    public FlowLayout tagsLayout;
    public TextView titleView;

    public TagGroupViewHolder(TagCategoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View titleView = view.findViewById(R.id.tv_title);
        this.titleView = (TextView) titleView;
        View tagsLayout = view.findViewById(R.id.fl_tags);
        this.tagsLayout = (FlowLayout) tagsLayout;
    }
}
