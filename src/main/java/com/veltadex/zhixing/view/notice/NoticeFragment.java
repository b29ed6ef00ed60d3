/*
 * Shows the tribe notice list with pull to refresh and loading of further pages at the end of the
 * list, plus a separate loading animation view. Its package-private fields are the state shared
 * with NoticeInitRunnable, NoticeRefreshListener, NoticeScrollListener and NoticeResultListener: a
 * request sets loading and refreshMode, and the result listener clears loading, calls stopLoading
 * and fills the adapter. setupViews must run before any of these, since they all use the views it
 * assigns.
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
import com.veltadex.zhixing.view.forum.LoadingAnimationView;
import com.veltadex.zhixing.view.forum.ZhixingSwipeRefreshLayout;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.notice2.NoticeAdapter;

public final class NoticeFragment extends BaseFragment {

    RecyclerView recyclerView;
    NoticeAdapter adapter;

    //BEGIN LOADING
    private LoadingAnimationView loadingView;
    ImageView emptyView;
    Animation animation;
    ZhixingSwipeRefreshLayout refreshLayout;
    /**
     * True while a request is pending; the init runnable sets it, the refresh and scroll listeners
     * check and set it, and both result callbacks clear it.
     */
    boolean loading = false;
    //END LOADING

    boolean refreshMode = true;

    /**
     * Created once in the constructor and shared by every request, so all responses land in the
     * same NoticeResultListener.
     */
    ResultListener<Notice> resultListener;

    public NoticeFragment() {
        resultListener = new NoticeResultListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notice_fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request is posted with a 200 ms delay on a Handler bound to the calling
        // thread's looper.
        new Handler().postDelayed(new NoticeInitRunnable(this), 200);
    }

    @Override
    protected void setupViews() {
        disableAutoTitle(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.notice_list);
        loadingView = (LoadingAnimationView) findView(R.id.loading_view);
        emptyView = (ImageView)findView(R.id.empty_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new NoticeAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new NoticeScrollListener(this));
        refreshLayout = (ZhixingSwipeRefreshLayout) rootView.findViewById(R.id.spring_list);
        refreshLayout.setColorSchemeResources(2131492976, 2131492977, 2131492978, 2131492979);
        refreshLayout.setRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
        startLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner and loading view on each resume while the user is logged out; the
        // loading flag is left unchanged.
        if(!AccountManager.getInstance().getUser().isLogin()){
            stopLoading();
        }
    }

    /**
     * Starts the swipe spinner and the loading view; stopLoading undoes both.
     */
    void startLoading() {
        refreshLayout.setRefreshing(true);
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the visuals are reset; the loading flag is cleared separately by NoticeResultListener.
     */
    void stopLoading() {
        refreshLayout.setRefreshing(false);
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }
}
