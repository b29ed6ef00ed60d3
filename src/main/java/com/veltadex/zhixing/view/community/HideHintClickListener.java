/*
 * Hides a community's description row when its subtitle is tapped. It remembers that choice in the
 * comma-separated preference that the adapter's constructor reads.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;

import java.util.ArrayList;

final class HideHintClickListener implements View.OnClickListener {

    final CommunityPostAdapter adapter;

    HideHintClickListener(CommunityPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        ArrayList<String> list =
                TextHelper.split(SharedPrefs.getInstance().getString(
                    "communities_without_hint"), ",");
        // Ids already listed are not added again.
        if (!list.contains(String.valueOf(adapter.community.getId()))) {
            list.add(String.valueOf(adapter.community.getId()));
            SharedPrefs.getInstance().putString(
                    "communities_without_hint",
                    TextHelper.join(list, ","));
        }

        // Row 1 is removed and all rows are rebound, so card listeners pick up positions shifted
        // up by one.
        adapter.hintOffset = 0;
        adapter.notifyItemRemoved(1);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

}
