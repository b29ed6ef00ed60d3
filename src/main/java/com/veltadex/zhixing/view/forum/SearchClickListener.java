/*
 * Starts a search: it takes the text typed in the search row, passes it to a new SearchFragment,
 * has the host fragment show it, and then clears the input.
 */
package com.veltadex.zhixing.view.forum;

import android.view.View;

import com.veltadex.zhixing.view.forum2.SearchFragment;

final class SearchClickListener implements View.OnClickListener {
    final ForumAdapter adapter;
    final ForumViewHolder2 viewHolder;

    SearchClickListener(ForumAdapter adapter, ForumViewHolder2 viewHolder2) {
        this.adapter = adapter;
        this.viewHolder = viewHolder2;
    }

    @Override
    public final void onClick(View view) {
        SearchFragment fragment = new SearchFragment();
        // The query is read before the input is cleared, and an empty query is passed on
        // unchanged.
        String query = viewHolder.searchInput.getText().toString();
        fragment.setQuery(query);
        this.adapter.host.replaceContent(fragment, true);
        this.viewHolder.searchInput.setText("");
    }
}
