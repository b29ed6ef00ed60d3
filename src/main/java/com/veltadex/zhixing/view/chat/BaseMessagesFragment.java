/*
 * Sets up a message list whose first page loads as soon as the views exist. setupViews links the
 * refresh layout to RefreshListener and the list to LoadMoreScrollListener, creates the adapter,
 * then calls startLoading before refresh. Subclasses implement refresh and loadMore as requests to
 * the message manager, and their result listeners call stopLoading. The loading flag is shared
 * with both UI listeners: each checks it before calling startLoading, so a swipe or an end-of-list
 * scroll during a load is ignored.
 */
package com.veltadex.zhixing.view.chat;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.message.MessageListAdapter;

/**
 * Shared base for the message lists, with swipe-to-refresh and load-more at the end. The loading
 * flag allows one request at a time: startLoading sets it and stopLoading clears it.
 */
public abstract class BaseMessagesFragment extends BaseFragment {
    /**
     * Created in setupViews. The subclasses' result listeners use it without a null check, so
     * results must only arrive after setupViews has run, which holds because every request starts
     * there or later.
     */
    protected MessageListAdapter adapter;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected boolean loading;

    public abstract void loadMore();

    public abstract void refresh();

    @Override // com.veltadex.zhixing.view.fragment.BaseFragment, android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableAutoTitle(false);
    }

    /**
     * The body is empty and super is not called, so anything the base class would add to the
     * options menu is skipped for these lists.
     */
    @Override // com.veltadex.zhixing.view.fragment.BaseFragment, android.support.v4.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override // com.veltadex.zhixing.view.fragment.BaseFragment
    protected final int getLayoutId() {
        return 2130903159;
    }

    @Override // com.veltadex.zhixing.view.fragment.BaseFragment
    protected final void setupViews() {
        this.refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_view);
        this.refreshLayout.setColorSchemeResources(2131493069, 2131493071);
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.recyclerView = (RecyclerView) findView(R.id.list_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
        // The adapter is attached before the first request, so the listener's setMessages always
        // has an adapter to fill.
        this.adapter = new MessageListAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        // The flag and spinner are set before the first request. A swipe or scroll to the end
        // while the first page is loading is then ignored, as for any later load.
        startLoading();
        refresh();
    }

    /**
     * The null check allows a call before setupViews has found the layout; the flag is still set
     * in that case.
     */
    protected final void startLoading() {
        this.loading = true;
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(true);
        }
    }

    /**
     * The load listeners call this on both result and error. If it were never called, loading
     * would stay true and every later swipe and load-more would be ignored.
     */
    protected final void stopLoading() {
        this.loading = false;
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }
}
