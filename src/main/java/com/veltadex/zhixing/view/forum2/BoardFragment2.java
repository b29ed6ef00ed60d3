/*
 * Shows one board's posts in a pull-to-refresh list. setupViews sends the first load,
 * BoardRefreshListener sends one on a pull, and BoardScrollListener sends one when the list comes
 * to rest at its end. Each sets refreshMode first, so BoardResultListener knows whether to replace
 * or append the page it receives. The listeners read and write this fragment's package-private
 * fields directly. loadingMore, set by the result listener when a page comes back short, stops the
 * scroll listener from asking for more.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;
import com.veltadex.zhixing.view.forum.PostListAdapter;
import com.veltadex.zhixing.view.forum.ZhixingSwipeRefreshLayout;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public class BoardFragment2 extends BaseFragment {
    PostListAdapter adapter;

    ZhixingSwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    LoadingAnimationView loadingView;

    protected Board board;

    protected boolean refreshMode = true;// false代表续载刷新

    /**
     * One listener object serves every request from this fragment, so it reads refreshMode when
     * the reply arrives, not when the request was sent.
     */
    protected ResultListener<Post> listener = new BoardResultListener(this);

    /**
     * True once a page shorter than a full one has arrived; BoardScrollListener then sends no
     * further page requests until a full page resets it.
     */
    boolean loadingMore = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_board2;
    }

    @Override
    protected final void setupViews() {
        disableAutoTitle(false);
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.loading_view);
        loadingView.setColors(R.color.primary, R.color.accent);
        refreshLayout = (ZhixingSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.posts);
        // 配置RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnScrollListener(new BoardScrollListener(this));
        // 配置SwipeRefreshLayout
        refreshLayout = (ZhixingSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout
                .setColorSchemeResources(R.color.deep_purple_500, R.color.red_500, R.color.orange_500, R.color.green_500);
        refreshLayout.setRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new BoardRefreshListener(this));
        // 加载帖子并显示加载动画
        loadPosts();
        showLoading();
    }

    /**
     * Shows the loading animation and the refresh spinner. The null checks cover calls made before
     * setupViews.
     */
    final void showLoading() {
        if (loadingView != null) {
            loadingView.start();
            loadingView.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Requests the board's posts. refreshMode tells the API whether this is a fresh load or the
     * next page.
     */
    public void loadPosts() {
        ForumApi.getInstance().loadBoardPosts(board, listener, refreshMode);
    }

    /**
     * setupViews loads whatever board is set at that moment, so the board has to be set before the
     * views are built; refreshMode is reset so the next load replaces rather than appends.
     */
    public final void setBoard(Board board) {
        this.board = board;
        this.refreshMode = true;
    }

}
