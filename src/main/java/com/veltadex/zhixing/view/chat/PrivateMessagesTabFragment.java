/*
 * Shows the community and forum message lists as two pager pages, tied to a row of radio-button
 * tabs. TabCheckedListener moves the pager when a tab is checked, and TabPageChangeListener checks
 * the tab when a page is swiped. A blacklist overlay, a background layout plus a list, opens from
 * the options menu. Each view slides with its own 200 ms animation, and the two hide listeners set
 * each view GONE when its animation ends. loadingBlacklist is shared with the blacklist listeners
 * and the scroll listener, which keeps blacklist requests from overlapping.
 */
package com.veltadex.zhixing.view.chat;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.message.PrivateMessageManager;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public final class PrivateMessagesTabFragment extends BaseFragment {
    ViewPager viewPager;
    RadioGroup tabGroup;
    /**
     * Covers the screen behind the blacklist list. A tap on it closes the overlay.
     */
    View blacklistLayout;
    RecyclerView blacklistView;
    BlacklistAdapter blacklistAdapter;
    /**
     * True while a blacklist request is in flight. It is set by refreshBlacklist and
     * BlacklistScrollListener and cleared by both blacklist result listeners.
     */
    boolean loadingBlacklist = false;
    /**
     * All four animations are loaded in setupViews, and the show and hide code null-checks each
     * one before starting it.
     */
    private Animation showLayoutAnimation;
    private Animation showListAnimation;
    private Animation hideLayoutAnimation;
    private Animation hideListAnimation;

    @Override // com.veltadex.zhixing.view.fragment.BaseFragment
    protected final int getLayoutId() {
        return 2130903160;
    }

    @Override // com.veltadex.zhixing.view.fragment.BaseFragment
    protected final void setupViews() {
        this.viewPager = (ViewPager) findView(R.id.view_pager);
        this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        this.tabGroup = (RadioGroup) findView(R.id.tab_group);
        this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        ((RadioButton) this.tabGroup.getChildAt(0)).setChecked(true);
        this.blacklistLayout = findView(R.id.blacklist_layout);
        this.blacklistLayout.setOnClickListener(new HideOnClickListener(this));
        this.blacklistView = (RecyclerView) findView(R.id.list_view);
        this.blacklistView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.blacklistAdapter = new BlacklistAdapter(this);
        this.blacklistView.setAdapter(this.blacklistAdapter);
        this.blacklistView.setOnScrollListener(new BlacklistScrollListener(this));
        // The blacklist's first page loads at setup, before the overlay is opened for the first
        // time.
        refreshBlacklist();
        this.showLayoutAnimation = AnimationUtils.loadAnimation(this.activity, 2130968576);
        this.showListAnimation = AnimationUtils.loadAnimation(this.activity, 2130968599);
        // Layout and list animations share a duration of 200 ms, so the two views move in step.
        this.showLayoutAnimation.setDuration(200L);
        this.showListAnimation.setDuration(200L);
        this.hideLayoutAnimation = AnimationUtils.loadAnimation(this.activity, 2130968577);
        this.hideListAnimation = AnimationUtils.loadAnimation(this.activity, 2130968602);
        this.hideLayoutAnimation.setDuration(200L);
        // Only the hide animations get listeners. The show path sets VISIBLE itself before
        // starting.
        this.hideLayoutAnimation.setAnimationListener(new HideTabAnimationListener(this));
        this.hideListAnimation.setDuration(200L);
        this.hideListAnimation.setAnimationListener(new HideListAnimationListener(this));
        attachPager();
    }

    /**
     * Attaches the pager adapter when the views are set up, so the pages show whatever
     * animation (or none) the screen was shown with.
     */
    private void attachPager() {
        String string;
        // The adapter is attached last, after the tabs, overlay and animations are ready.
        this.viewPager.setAdapter(new ChatPagerAdapter(this, getChildFragmentManager()));
        Bundle arguments = getArguments();
        // The "type" argument picks the starting tab. "tab_forum" checks the forum button, so
        // TabCheckedListener shows page 1. "tab_community" gives page 0. A missing argument or any
        // other value keeps the first tab checked in setupViews.
        if (arguments != null && (string = arguments.getString("type")) != null) {
            if (string.equals("tab_forum")) {
                this.tabGroup.check(R.id.tab_forum_button);
            }
            if (string.equals("tab_community")) {
                this.tabGroup.check(R.id.tab_community_button);
            }
        }
    }

    @Override // com.veltadex.zhixing.view.fragment.BaseFragment, android.support.v4.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(2131623953, menu);
    }

    @Override // com.veltadex.zhixing.view.fragment.BaseFragment, android.support.v4.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the blacklist item is handled here. Any other item goes to the base class.
        if (menuItem.getItemId() == R.id.action_blacklist) {
            // The menu item opens or closes the overlay.
            if (this.blacklistView.getVisibility() == View.VISIBLE) {
                hideBlacklist();
            } else {
                // The overlay requests fresh data as it opens. If a blacklist request is already
                // running, this call does nothing and that request fills the list.
                refreshBlacklist();
                // Any animation still running on either view is stopped before the show animations
                // start.
                this.blacklistLayout.clearAnimation();
                this.blacklistView.clearAnimation();
                if (this.showLayoutAnimation != null) {
                    // The hide listeners left the view GONE, so it is made visible before
                    // animating in.
                    this.blacklistLayout.setVisibility(View.VISIBLE);
                    this.blacklistLayout.startAnimation(this.showLayoutAnimation);
                }
                if (this.showListAnimation != null) {
                    this.blacklistView.setVisibility(View.VISIBLE);
                    this.blacklistView.startAnimation(this.showListAnimation);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Visibility is not changed here; the hide listeners set GONE when the 200 ms end. Until then
     * the list still reports VISIBLE, so a second menu tap calls this again and restarts the hide.
     */
    final void hideBlacklist() {
        this.blacklistLayout.clearAnimation();
        this.blacklistView.clearAnimation();
        if (this.hideLayoutAnimation != null) {
            this.blacklistLayout.startAnimation(this.hideLayoutAnimation);
        }
        if (this.hideListAnimation != null) {
            this.blacklistView.startAnimation(this.hideListAnimation);
        }
    }

    /**
     * Requests the whole blacklist with true and a listener that replaces the adapter's list. The
     * call is skipped while any blacklist request is in flight, including an end-of-list page.
     */
    final void refreshBlacklist() {
        if (!this.loadingBlacklist) {
            PrivateMessageManager.getInstance().loadBlacklist(true, new BlacklistAppendListener(this));
            this.loadingBlacklist = true;
        }
    }
}
