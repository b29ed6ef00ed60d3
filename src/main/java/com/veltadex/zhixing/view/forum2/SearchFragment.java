/*
 * Forum search screen. A query is set ahead of time with setQuery or submitted in the action-bar
 * SearchView, sent with searchPosts, and its first page goes to SearchResultListener. When
 * scrolling stops at the list's end, SearchScrollListener asks for more, and SearchMoreListener
 * appends them. Those listeners write straight into this fragment's package-private adapter,
 * recyclerView, searchView and query, so these fields are shared state. doSearch depends on
 * recyclerView and loadingView, which are found in setupViews.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;
import com.veltadex.zhixing.view.forum.PostListAdapter;
import com.umeng.analytics.MobclickAgent;

public class SearchFragment extends BaseFragment {
    static final String TAG = SearchFragment.class.getSimpleName();
    PostListAdapter adapter;
    private LoadingAnimationView loadingView;
    /**
     * Used only for follow-up pages from scrolling; queryResultListener handles a fresh search.
     */
    ResultListener<Post> moreResultListener = new SearchMoreListener(this);
    private ResultListener<Post> queryResultListener = new SearchResultListener(this);
    RecyclerView recyclerView;
    SearchView searchView;
    String query;

    @Override
    protected final void updateTitle() {
        // Once a query exists, the title shows it; before that the base title is used.
        if (this.query != null) {
            setTitle(this.query);
            return;
        }
        super.updateTitle();
    }

    final void doSearch() {
        // The list drops its adapter while the new search runs; both result listeners put the
        // adapter back when an answer arrives.
        this.recyclerView.setAdapter(null);
        ForumApi.getInstance().searchPosts(this.query, this.queryResultListener, true);
        showLoading();
        MobclickAgent.onEvent(getActivity(), "search");
    }

    final void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131623943, menu);
        MenuItem searchItem = menu.findItem(2131559090);
        // The search item is expanded right away, so the input field is open as soon as the menu
        // appears.
        MenuItemCompat.expandActionView(searchItem);
        this.searchView = ((SearchView) MenuItemCompat.getActionView(searchItem));
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        // A query preset through setQuery is filled in and searched as soon as the menu exists,
        // and the field gives up focus.
        if (this.query != null) {
            this.searchView.setQuery(this.query, false);
            doSearch();
            setTitle(this.query);
            this.searchView.clearFocus();
        }
    }

    @Override
    protected final int getLayoutId() {
        return 2130903128;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    @Override
    protected final void setupViews() {
        this.loadingView = ((LoadingAnimationView) this.rootView.findViewById(2131558720));
        this.recyclerView = ((RecyclerView) this.rootView.findViewById(2131558764));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Orientation 1 is vertical.
        layoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setOnScrollListener(new SearchScrollListener(this));
        // Loading starts hidden and is shown only while a search request is out.
        hideLoading();
    }
}
