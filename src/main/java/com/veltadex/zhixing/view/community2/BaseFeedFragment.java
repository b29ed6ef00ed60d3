/*
 * Shared base for community feed screens: a pull-to-refresh list under a header image half as tall
 * as the screen is wide, with a scroll listener and either one floating button or a floating menu.
 * Subclasses supply the adapter, refresh, load-more and the buttons. After the enter animation, a
 * logged-in user's membership loads with the spinner showing, while a guest's feed and buttons
 * load at once. After the exit animation, membership reloads through a second listener. From
 * onStart to onStop the fragment locks the activity and sets the action bar background; its
 * callback manager stays registered under two names until onDestroy.
 */
package com.veltadex.zhixing.view.community2;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.ViewUtil;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.widget.fab.FloatingActionButton;
import com.veltadex.zhixing.view.widget.fab.FloatingActionsMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public abstract class BaseFeedFragment extends BaseFragment {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * Must be set before setupViews, which reads the header image URL from it.
     */
    protected Community community;
    protected CommunityMember member;
    protected FrameLayout fabContainer;
    protected FloatingActionsMenu fabMenu;
    /**
     * Set when the enter animation ends.
     */
    protected boolean hasLoaded = false;
    /**
     * Cleared each time an animation callback starts a membership load.
     */
    protected boolean needsRefresh = false;
    /**
     * Set once the membership lookup has answered (or was given up), so that clicks queued before
     * login can be replayed.
     */
    boolean memberChecked;
    int memberRetryCount;
    /**
     * Whether the editors opened from this feed show the group-nickname hint; cleared by message
     * 101010 once the hint has been shown.
     */
    boolean sending = true;
    /**
     * Menus opened over the feed; a card tap or a scroll while it shows only closes it.
     */
    PopupWindow popup;
    protected abstract RecyclerView.Adapter createAdapter();
    protected abstract void refresh();
    protected abstract void loadMore();
    protected abstract List<FloatingActionButton> getFabButtons();
    /**
     * Primary-colored action bar drawable that starts at alpha 0; setupViews and onStart install
     * it.
     */
    ColorDrawable headerBackground;
    View headerView;
    /**
     * Header image height in pixels, set in setupViews to half the screen width.
     */
    int headerHeight;
    int headerOffset;

    /**
     * memberListener serves the load started when the enter animation ends; memberReloadListener
     * serves the one started when the exit animation ends.
     */
    ResultListener<CommunityMember> memberListener = new MemberRetryListener(this);
    ResultListener<CommunityMember> memberReloadListener = new MemberLoadListener4(this);

    /**
     * Moves the header view by the given offset; older platforms use the top margin.
     */
    static void translateHeader(final BaseFeedFragment fragment, final int topMargin) {
        // Views gain a translation property only from API 11, so older devices move the header's
        // RelativeLayout top margin instead.
        if (Build.VERSION.SDK_INT < 11) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.headerView.getLayoutParams();
            params.topMargin = topMargin;
            fragment.headerView.setLayoutParams(params);
        } else {
            fragment.headerView.setTranslationY(topMargin);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // setupViews also takes this lock, and onStop releases it.
        setActivityLock(true);
        setActionBarBackground(headerBackground);
        // Until onDestroy, these registry names resolve to this fragment's callback manager;
        // message 101010 reaches ClearSendingFlagHandler.
        HandlerRegistry.register("CommunityNickNameHint", callbackManager);
        // A post deleted on its detail screen asks the feed to reload (message 444).
        HandlerRegistry.register("RefreshCommunity", callbackManager);
    }

    @Override
    public void onStop() {
        setActivityLock(false);
        // onStart replaced the background with the header drawable, so the opaque primary color is
        // put back here.
        setActionBarBackground(new ColorDrawable(getResources().getColor(R.color.primary)));
        final SharedPrefs sharedPrefs = SharedPrefs.getInstance();
        sharedPrefs.putBoolean("community_post_up_hint", false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onStop, keeps both names bound while the fragment is stopped;
        // onStart binds them again each time.
        HandlerRegistry.unregister("CommunityNickNameHint");
        HandlerRegistry.unregister("RefreshCommunity");
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_community_feed, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case R.id.item_community_intro:
            // Without community data only a toast appears. Otherwise the spinner stops before the
            // intro screen replaces the feed; member can still be null, for guests or before
            // membership arrives.
            if (community == null) {
                Toast.makeText(getActivity(), "正在请求数据，请稍后", Toast.LENGTH_SHORT).show();
            } else {
                refreshLayout.setRefreshing(false);
                final CommunityIntroFragment introFragment = new CommunityIntroFragment();
                introFragment.setCommunity(community);
                introFragment.setMember(member);
                replaceContent(introFragment, true);
            }
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.item_recycler_refresh;
    }

    /**
     * Now that we know our community, we can load the header image.
     */
    @Override
    protected final void setupViews() {
        setActivityLock(true);
        headerBackground = new ColorDrawable(getResources().getColor(R.color.primary));
        headerBackground.setAlpha(0);
        popup = new PopupWindow(activity);
        headerView = findView(R.id.community_header_container);
        final ImageView imgView = (ImageView) findView(R.id.img_card_thumb);
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_empty_img)
                .showImageOnFail(R.drawable.default_empty_img).cacheOnDisk(true).cacheInMemory(true).build();
        // community must already be set, because its tribe config supplies the image URL.
        imageLoader.displayImage(community.getTribe_config().getImage_bg(), imgView, displayOptions);
        final int imgWidth = StoragePaths.getInstance().getDeviceInfo().screenWidth;
        // For example, a screen 1080 px wide gives a 1080 by 540 header, and headerHeight becomes
        // 540.
        final int imgHeight = imgWidth / 2;
        final ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.height = headerHeight = imgHeight;
        params.width = imgWidth;
        imgView.setLayoutParams(params);

        recyclerView = (RecyclerView) findView(R.id.community_content_recycler);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createAdapter());
        recyclerView.setOnScrollListener(new ToolbarFadeScrollListener(this));
        setActionBarBackground(headerBackground);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.primary, R.color.swipe_refresh_gradient_end);
        // Places the refresh spinner between 40 and 64 dp from the top, converted to pixels for
        // this device.
        refreshLayout.setProgressViewOffset(false, ViewUtil.dipToPx(activity, 40.0F), ViewUtil.dipToPx(activity, 64.0F));
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        fabMenu = (FloatingActionsMenu) findView(R.id.community_fab);
        fabContainer = (FrameLayout) findView(R.id.fab_container);
        registerCallback(101010, new ClearSendingFlagHandler(this));
        // 444 is the reload request that a post deleted on its detail screen sends, as noted in
        // onStart.
        registerCallback(444, new RefreshFeedHandler(this));
    }

    /**
     * A single button goes into the plain container, which is cleared first, and the menu is
     * hidden. Two or more are added to the menu, and the container is hidden. A null or empty list
     * changes nothing.
     */
    final void refreshFabs() {
        final List<FloatingActionButton> btnlist = getFabButtons();
        if (btnlist != null) {
            if (btnlist.size() == 1) {
                fabMenu.setVisibility(View.GONE);
                fabContainer.setVisibility(View.VISIBLE);
                fabContainer.removeAllViews();
                fabContainer.addView(btnlist.get(0));
            } else if (btnlist.size() > 1) {
                fabMenu.setVisibility(View.VISIBLE);
                fabContainer.setVisibility(View.GONE);
                for (final FloatingActionButton btn: btnlist) fabMenu.addButton(btn);
            }
        }
    }

    @Override
    protected void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        hasLoaded = true;
        if (community != null) {
            // Logged-in users fetch their membership with the spinner showing. Guests load the
            // feed and get their buttons immediately.
            if (AccountManager.getInstance().isLogin()) {
                // Starts the spinner only if a pull has not already started it.
                if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
                final CommunityRepository repository = CommunityRepository.getInstance();
                repository.loadMembership(community.getId(), memberListener);
                needsRefresh = false;
            } else {
                refresh();
                refreshFabs();
            }
        }
    }

    @Override
    protected final void onExitAnimationEnd() {
        super.onExitAnimationEnd();
        if (community != null) {
            if (AccountManager.getInstance().isLogin()) {
                final CommunityRepository repository = CommunityRepository.getInstance();
                // When the exit animation ends, logged-in users reload their membership through
                // memberReloadListener; guests do nothing.
                repository.loadMembership(community.getId(), memberReloadListener);
                needsRefresh = false;
            }
        }
    }

    /**
     * We know our community, set it as the fragment's title
     */
    @Override
    protected final void updateTitle() {
        if (community != null) setTitle(community.getName());
    }

    public final void setCommunity(final Community community) {
        // The first non-null community stays; later calls leave it unchanged.
        if (this.community == null) this.community = community;
    }
}
