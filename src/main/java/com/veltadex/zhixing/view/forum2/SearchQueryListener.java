/*
 * Runs a search when the user submits text in the SearchView; typing alone does nothing.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchFragment fragment;

    SearchQueryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // False leaves text changes to SearchView's own handling.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.fragment.query = query;
        this.fragment.doSearch();
        this.fragment.setTitle(this.fragment.query);
        this.fragment.searchView.clearFocus();
        // True tells SearchView the submit was handled, so it takes no default action.
        return true;
    }
}
