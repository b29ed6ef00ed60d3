/*
 * Shows the notice history list with pull to refresh and loading of further pages at the end of
 * the list. Its package-private fields are the state shared with HistoryInitRunnable,
 * HistoryRefreshListener, HistoryScrollListener and HistoryResultListener: requests set loading
 * and refreshMode and start the swipe spinner, and the result listener clears loading, stops the
 * spinner and fills the adapter. Unlike NoticeFragment the spinner is its only loading indicator,
 * and setupViews must run before any listener fires since they use the views it assigns.
 */
package com.veltadex.zhixing.view.notice;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.forum.Notice;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.view.forum.ZhixingSwipeRefreshLayout;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.notice2.NoticeAdapter;

public final class NoticeHistoryFragment extends BaseFragment {

    RecyclerView recyclerView;
    NoticeAdapter adapter;

    //BEGIN LOADING
    ImageView emptyView;
    Animation animation;
    ZhixingSwipeRefreshLayout refreshLayout;
    /**
     * Guards against overlapping requests: set when a request is sent, cleared by both
     * HistoryResultListener callbacks.
     */
    boolean loading = false;
    //END LOADING

    boolean refreshMode = true;

    ResultListener<Notice> resultListener;

    public NoticeHistoryFragment() {
        resultListener = new HistoryResultListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notice_history_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request is delayed by 200 ms; HistoryInitRunnable also starts the spinner at
        // that point.
        new Handler().postDelayed(new HistoryInitRunnable(this), 200);
    }

    @Override
    protected void setupViews() {
        disableAutoTitle(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.history_list);
        emptyView = (ImageView)rootView.findViewById(R.id.empty_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new NoticeAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new HistoryScrollListener(this));
        refreshLayout = (ZhixingSwipeRefreshLayout) rootView.findViewById(2131558843);
        refreshLayout.setColorSchemeResources(2131492976, 2131492977, 2131492978, 2131492979);
        refreshLayout.setRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));
        // The empty image stays hidden until the first result or error decides whether the list is
        // empty.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!AccountManager.getInstance().getUser().isLogin()){
            stopRefreshing();
        }
    }

    void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }
}
