/*
 * Shows the forum's boards, banners and recommended posts in a single ForumAdapter list.
 * setupViews first fills the adapter from ForumCache so something shows at once, then asks
 * ForumApi for all three. The three result listeners swap in fresh data and save changes back to
 * the cache. Pull-to-refresh and end-of-list scrolling share refreshPosts and loadingMore with
 * PostResultListener3, which uses them to choose between replacing and appending and to allow only
 * one post request at a time.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.achievement.ForumCache;
import com.veltadex.zhixing.model.forum.Banner;
import com.veltadex.zhixing.model.forum.Board;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.view.forum.ForumAdapter;
import com.veltadex.zhixing.view.fragment.BaseFragment;

import java.util.List;

public final class PostListFragment2 extends BaseFragment {
    private RecyclerView recyclerView;

    ForumAdapter adapter;

    List<Board> boards;

    List<Banner> banners;

    /**
     * Holds the first page of posts, from the cache or a refresh; pages appended by scrolling are
     * not added here.
     */
    List<Post> posts;

    SwipeRefreshLayout refreshLayout;

    /**
     * True when the next post reply should replace the list and update the cache; false when it is
     * a further page to append.
     */
    boolean refreshPosts = true;

    /**
     * True while a post request is pending; the refresh and scroll listeners send no other request
     * until PostResultListener3 clears it on success or error.
     */
    boolean loadingMore = false;

    private ResultListener<Board> boardListener = new BoardListResultListener(this);

    private ResultListener<Banner> bannerListener = new BannerResultListener(this);

    ResultListener<Post> postListener = new PostResultListener3(this);

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 此页面不创建选项菜单
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_post_list2;
    }

    @Override
    protected final void setupViews() {
        disableAutoTitle(false);
        hideActionBarPermanently(false);
        // 配置SwipeRefreshLayout
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.primary, R.color.accent);
        refreshLayout.setOnRefreshListener(new PostRefreshListener(this));
        // 配置RecyclerView
        recyclerView = (RecyclerView) findView(R.id.posts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnScrollListener(new PostScrollListener2(this));
        // 初始化Adapter
        boards = ForumCache.getInstance().loadBoards();
        banners = ForumCache.getInstance().loadBanners();
        posts = ForumCache.getInstance().loadPosts();
        adapter = new ForumAdapter(this);
        adapter.setBoards(boards);
        adapter.setBanners(banners);
        adapter.setPosts(posts);
        recyclerView.setAdapter(adapter);
        // 加载数据
        ForumApi.getInstance().loadBoards(boardListener);
        ForumApi.getInstance().loadBanners(bannerListener);
        ForumApi.getInstance().loadRecommendedPosts(postListener, true);

        // Set after the first post request is sent, so pulls and scrolls are ignored until its
        // reply or error arrives.
        refreshPosts = true;
        loadingMore = true;
    }

}
