/*
 * Backs a RecyclerView of forum notices, each row showing the notice content, its last-updated
 * date and a hidden badge. Notices that NoticeManager no longer reports as new are shown in grey,
 * and new ones keep the content view's original colors. Each row gets a NoticeClickListener bound
 * to its notice. The package-visible activity and requesting fields are shared with that listener
 * and the network callbacks it starts, which use requesting to keep one community load in flight
 * at a time.
 */
package com.veltadex.zhixing.view.notice2;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.model.forum.Notice;
import com.veltadex.zhixing.util.DateUtils;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {
    MainActivity activity;
    /**
     * NoticeClickListener sets this to true before a community load, and the result listeners set
     * it back to false on success or error.
     */
    boolean requesting = false;

    private ArrayList<Notice> notices = new ArrayList<>();
    private ColorStateList defaultContentColors;

    public NoticeAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NoticeViewHolder holder = (NoticeViewHolder) viewHolder;
        Notice notice = notices.get(i);
        holder.contentView.setText(notice.getHtml_content());

        // Colors are reset on every bind because recycled holders may still carry the grey from an
        // earlier notice.
        if (!NoticeManager.getInstance().isNewNotice(notice.getId(), activity.getApplicationContext())) {
            holder.contentView.setTextColor(activity.getResources().getColor(R.color.name_gray));
        } else {
            // This holds the colors captured in onCreateViewHolder, which always runs before any
            // bind of its holder.
            holder.contentView.setTextColor(defaultContentColors);
        }

        Date date = DateUtils.parseDateTime(notice.getDate_last_updated());
        holder.dateView.setText(DateUtils.formatDate(date));
        // The badge is hidden for every notice.
        holder.badgeView.setVisibility(View.INVISIBLE);

        holder.rootView.setOnClickListener(new NoticeClickListener(this, notice));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = View.inflate(viewGroup.getContext(), R.layout.view_notice, null);
        NoticeViewHolder holder = new NoticeViewHolder(this, view);
        // Captured only once, from the first holder created, before any bind has turned its text
        // grey.
        if (defaultContentColors == null) {
            defaultContentColors = holder.contentView.getTextColors();
        }
        return holder;
    }

    // Returns the text between "reply/" and "/redirect", or null if the url has no such part.
    public static String extractReplyId(String url) {
        String replyId = null;
        if (url.contains("/redirect") && url.contains("reply/")) {
            // For a url ending in "reply/42/redirect" this yields "42"; the first "reply/" and the
            // first "/redirect" mark the bounds.
            replyId = url.substring(url.indexOf("reply/") + "reply/".length(), url.indexOf("/redirect"));
            Logger.info(TAG, replyId);
        }

        return replyId;
    }

    public final void addNotices(List<Notice> moreNotices) {
        int oldSize = notices.size();
        notices.addAll(moreNotices);
        // On API 15 the whole list is refreshed. Elsewhere only the new range is announced: 10 old
        // and 5 new notices notify an insert of 5 items starting at position 10.
        if (Build.VERSION.SDK_INT == 15) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, moreNotices.size());
        }
    }

    public final void setNotices(List<Notice> notices) {
        // Copying the list means later changes to the caller's list do not reach the adapter
        // without another call.
        this.notices = new ArrayList<>(notices);
        notifyDataSetChanged();
    }

    public final ArrayList<Notice> getNotices() {
        // This returns the live internal list, so any change to it needs a matching notify call.
        return notices;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    private static final String TAG = NoticeAdapter.class.getSimpleName();
}
