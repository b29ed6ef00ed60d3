/*
 * Shows blacklisted users in a RecyclerView, one row each with nickname and avatar, and a tap on a
 * row lifts that block through BlacklistItemClickListener. The adapter owns the users list, and
 * the click listener edits that list directly, so both must run on the main thread and report
 * changes by index. setUsers swaps in a whole list, while appendUsers adds a page at the end.
 */
package com.veltadex.zhixing.view.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.bean.message.BlacklistUser;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.view.community.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

final class BlacklistAdapter extends RecyclerView.Adapter {
    final PrivateMessagesTabFragment host;
    /**
     * Starts empty, so getItemCount returns 0 before setUsers is called;
     * BlacklistItemClickListener removes entries from it in place.
     */
    List<BlacklistUser> users = new ArrayList<>();

    BlacklistAdapter(PrivateMessagesTabFragment host) {
        this.host = host;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlacklistViewHolder vh = (BlacklistViewHolder) holder;
        BlacklistUser user = users.get(position);
        vh.nicknameView.setText(user.getNickname());
        BitmapUtil.loadAvatar(user.getAvatar(), new ImageLoadListener(
                vh.avatar, vh.avatar.getContext(),
                R.dimen.item_chat_bubble_avatar_size, false, true));

        // The click listener removes this user's entry wherever it sits in the list by then.
        vh.itemView.setOnClickListener(new BlacklistItemClickListener(this, user));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the host fragment's activity; attachToRoot false leaves adding the view to
        // RecyclerView.
        View itemView = LayoutInflater.from(host.activity).inflate(R.layout.item_blacklist, parent, false);
        return new BlacklistViewHolder(this, itemView);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setUsers(List<BlacklistUser> users) {
        // Keeps the caller's list reference, so later appends and row removals change that same
        // list, which must therefore be mutable.
        this.users = users;
        notifyDataSetChanged();
    }


    public void appendUsers(List<BlacklistUser> users) {
        // The old size is the first new position: with 10 rows and 5 appended, positions 10 to 14
        // are reported as inserted.
        int startPosition = getItemCount();
        this.users.addAll(users);
        notifyItemRangeInserted(startPosition, users.size());
    }
}
