/*
 * Hosts the two notice pages, tribe notices and history, in a ViewPager kept in step with a
 * RadioGroup of tabs. TabPagerAdapter creates the child fragments and stores them in
 * noticeFragment and historyFragment. TabPageListener checks the matching radio button when a page
 * is selected, and TabCheckedListener moves the pager when a button is checked.
 */
package com.veltadex.zhixing.view.notice;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public class NoticeTabFragment extends BaseFragment {

    public static final String TAG = NoticeTabFragment.class.getSimpleName();

    ViewPager viewPager;
    RadioGroup tabGroup;
    private TabPagerAdapter pagerAdapter;

    NoticeFragment noticeFragment;
    NoticeHistoryFragment historyFragment;

    @Override
    public void onStop() {
        // Removes the handler registered under this key each time the fragment stops.
        HandlerRegistry.getInstance().unregister("LoginHandler");
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prompts a logged-out user with the login tip dialog on every resume.
        if(!AccountManager.getInstance().getUser().isLogin()){
            DialogUtils.showConfirmDialog(activity,getString(R.string.notice_login_tip));
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.notice_tab_fragment;
    }

    @Override
    protected final void setupViews() {
        viewPager = (ViewPager)rootView.findViewById(R.id.notice_container);
        tabGroup = (RadioGroup)rootView.findViewById(R.id.tabs);
        pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new TabPageListener(this));
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        // Checking the first button fires TabCheckedListener, which selects page 0.
        RadioButton tabTribeNotice = (RadioButton) tabGroup.getChildAt(0);
        tabTribeNotice.setChecked(true);
    }

    /**
     * Called by HistoryResultListener when a refresh finds an unread notice; TabPageListener hides
     * the bar again when the history page is selected.
     */
    public final void showTabs(){
        findView(R.id.tab_container).setVisibility(View.VISIBLE);
    }

    public final void hideTabs() {
        findView(R.id.tab_container).setVisibility(View.GONE);
    }

}
