/*
 * Unread counts sit in a static map keyed by tab key, written by setUnreadCount and read by
 * getUnreadCount, which gives 0 for unknown keys. A static reference to the started instance lets
 * showNoticeTabs reach the hosted NoticeTabFragment from anywhere. onStart sets that reference,
 * and onStop clears it only while it still points at this instance.
 */
package com.veltadex.zhixing.view.achievement;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.FragmentTitles;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.notice.NoticeTabFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The notice centre: hosts the notice tabs (NoticeTabFragment) and keeps, per tab key, the unread
 * counts reported by the achievement and notice code. The counts and the favorites count are
 * process-wide, so they can be set while no notice centre is shown.
 */
public class NoticeCenterFragment extends BaseFragment {

    /** Key of the achievement tab for setUnreadCount. */
    public static final String achieveTabKey = "achievement";

    /** Number of my favorite posts, kept in step by the favorites listeners. */
    public static int postCount;

    /**
     * Not synchronised; a second put for the same key replaces the earlier count rather than
     * adding to it.
     */
    private static final Map<String, Integer> unreadCounts = new HashMap<>();

    /** The notice centre between onStart and onStop, or null. */
    private static NoticeCenterFragment shown;

    private NoticeTabFragment noticeTabs;

    public static void setUnreadCount(String key, int count) {
        unreadCounts.put(key, count);
    }

    public static int getUnreadCount(String key) {
        Integer count = unreadCounts.get(key);
        // Unboxing a missing entry would throw, so null becomes 0.
        return count == null ? 0 : count;
    }

    /**
     * Shows the tab strip of the notice tabs again (the forum page hides it), e.g. before a notice
     * opens its target screen.
     */
    public static void showNoticeTabs() {
        NoticeCenterFragment fragment = shown;
        // Each link is checked because the centre may be stopped, the child may not exist yet, or
        // its views may not be built.
        if (fragment != null && fragment.noticeTabs != null && fragment.noticeTabs.rootView != null) {
            fragment.noticeTabs.showTabs();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_center;
    }

    @Override
    protected void setupViews() {
        // commit runs the replace later, not at once, so noticeTabs exists before its views do.
        noticeTabs = new NoticeTabFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.notice_center_container, noticeTabs, NoticeTabFragment.TAG)
                .commit();
    }

    /**
     * The centre carries the title of the notice tabs it hosts ("通知"); child fragments set no
     * title of their own.
     */
    @Override
    protected void updateTitle() {
        setTitle(FragmentTitles.getTitle(noticeTabs));
    }

    @Override
    public void onStart() {
        super.onStart();
        shown = this;
    }

    @Override
    public void onStop() {
        // Only the instance that registered clears the reference, so a new centre started before
        // the old one stops stays registered.
        if (shown == this) {
            shown = null;
        }
        super.onStop();
    }
}
