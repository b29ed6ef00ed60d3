/*
 * Lists posts loaded through FavoritesManager in a pull-to-refresh list that loads more pages as
 * the user scrolls. The loading and isRefresh fields are shared with FavorRefreshListener,
 * FavorScrollListener and FavorResultListener. A listener starts a load only while loading is
 * false and sets isRefresh to choose whether the result replaces or extends the list. The result
 * listener clears loading when the load returns.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.FavoritesManager;
import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.view.forum.FixedRecyclerView;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;
import com.veltadex.zhixing.view.forum.PostListAdapter;
import com.veltadex.zhixing.view.forum.ZhixingSwipeRefreshLayout;
import com.veltadex.zhixing.view.notice2.ImageUpdateHandler;
import com.umeng.analytics.MobclickAgent;

public final class FavorFragment extends BaseFragment {

    ZhixingSwipeRefreshLayout swipeRefresh;
    FixedRecyclerView recyclerView;
    PostListAdapter adapter;

    private LoadingAnimationView loadingView;

    /**
     * True while a FavoritesManager load is in flight. The refresh and scroll listeners start no
     * new load while it is set, and FavorResultListener clears it on a result or an error.
     */
    boolean loading = false;
    /**
     * Chooses how the next result is applied: true replaces the adapter's posts and false appends
     * them. It also gates the blank page, which shows only for an empty refreshing result.
     */
    boolean isRefresh = true;

    private ImageUpdateHandler noticeHandler;

    /**
     * The handler is created once and reused across restarts. It is registered under the
     * NoticeHandler key before BaseFragment.onStart runs, and onStop removes that key.
     */
    @Override public final void onStart() {
        if (noticeHandler == null) {
            noticeHandler = new ImageUpdateHandler();
        }
        HandlerRegistry.getInstance().register("NoticeHandler", noticeHandler);
        MobclickAgent.onEvent(this.getActivity(), "view_favor");
        super.onStart();
    }

    @Override public final void onStop() {
        HandlerRegistry.getInstance().unregister("NoticeHandler");
        super.onStop();
    }

    @Override protected final int getLayoutId() {
        return R.layout.fragment_favor_page;
    }

    @Override @SuppressWarnings ("deprecation")
    protected final void setupViews() {
        loadingView = (LoadingAnimationView) findView(R.id.loadingAnimation);
        swipeRefresh = (ZhixingSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (FixedRecyclerView) rootView.findViewById(R.id.recyclerView);

        swipeRefresh.setColorSchemeResources(2131492976,
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        swipeRefresh.setRecyclerView(recyclerView);
        swipeRefresh.setOnRefreshListener(new FavorRefreshListener(this));
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.setOnScrollListener(new FavorScrollListener(this));
        // The first load is a refresh, so its result builds or replaces the list rather than
        // appending to it.
        isRefresh = true;
        showLoading();

        // Without a login no request is made and loading stays false, so a later pull-to-refresh
        // can still start a load.
        if (!AccountManager.getInstance().getUser().isLogin()) {
            DialogUtils.showConfirmDialog(this.activity, "登录查看我的收藏");
            hideLoading();
        } else {
            FavoritesManager.getInstance().loadFavorites(resultListener, true);
            loading = true;
        }
    }

    /**
     * Runs when an exit animation listed in BaseFragment.onCreateAnimation ends. A user who is
     * still logged out is sent back through the activity's up navigation; otherwise notices are
     * loaded.
     */
    @Override protected final void onExitAnimationEnd() {
        if (!AccountManager.getInstance().getUser().isLogin()) {
            activity.onSupportNavigateUp();
        } else {
            NoticeManager.getInstance().loadNotices();
        }
    }

    /**
     * Starts the loading animation and the swipe spinner together. hideLoading undoes both, so
     * every load path pairs the two.
     */
    final void showLoading() {
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(true);
    }

    final void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    private View.OnClickListener clickListener = new FavorClickListener(this);

    /**
     * A single listener instance is shared by every load path; its onResult reads loading and
     * isRefresh from this fragment.
     */
    ResultListener<Post> resultListener = new FavorResultListener(this);
}
