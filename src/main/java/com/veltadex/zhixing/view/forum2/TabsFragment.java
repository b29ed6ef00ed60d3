package com.veltadex.zhixing.view.forum2;

import android.graphics.PixelFormat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum.ShakeFloatButtonView;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public final class TabsFragment extends BaseFragment {
    /**
     * 0 is the posts tab and 1 the tags tab. The page and radio listeners keep it in sync, and
     * setupViews restores it when views are rebuilt.
     */
    int selectedTab = 0;

    ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    /** The floating shake button, in its own window over the forum tab while the tab is started. */
    private ShakeFloatButtonView shakeButton;

    private WindowManager.LayoutParams shakeButtonParams;

    /** The tab's views are kept for its return from the back stack, so the button comes and goes with it here. */
    @Override
    public void onStart() {
        super.onStart();
        getActivity().getWindowManager().addView(shakeButton, shakeButtonParams);
    }

    @Override
    public final void onStop() {
        getActivity().getWindowManager().removeView(shakeButton);
        super.onStop();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tabs;
    }

    @Override
    protected final void setupViews() {
        hideActionBarPermanently(false);
        RadioGroup tabGroup = (RadioGroup) findView(R.id.tabs);
        RadioButton postTab = (RadioButton) findView(R.id.tab_posts);
        RadioButton tagTab = (RadioButton) findView(R.id.tab_tags);

        viewPager = (ViewPager) findView(R.id.tab_pager);
        pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Swipes and radio taps each update the other, and both listeners record selectedTab.
        viewPager.setOnPageChangeListener(new TabPageChangeListener2(this, postTab, tagTab));
        tabGroup.setOnCheckedChangeListener(new TabCheckListener2(this));

        // The page is set first. Checking the radio then triggers TabCheckListener2, which sets
        // the same page again.
        viewPager.setCurrentItem(selectedTab);
        if (selectedTab == 0) {
            tabGroup.check(R.id.tab_posts);
        }
        if (selectedTab == 1) {
            tabGroup.check(R.id.tab_tags);
        }
        findView(R.id.new_post).setOnClickListener(new TabClickListener(this));

        // The shake button starts at the right edge just below the action bar and the tabs; a tap
        // opens the shake screen.
        shakeButton = new ShakeFloatButtonView(getActivity());
        shakeButtonParams = new WindowManager.LayoutParams(ShakeFloatButtonView.width,
                ShakeFloatButtonView.height, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        shakeButtonParams.gravity = Gravity.RIGHT | Gravity.TOP;
        shakeButtonParams.y = shakeButton.getForumBarHeight();
        shakeButton.setParams(shakeButtonParams);
        shakeButton.setClickListener(new ShakeOpenListener(this));
    }
}
