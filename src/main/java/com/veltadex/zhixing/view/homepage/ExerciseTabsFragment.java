/*
 * Shows a three-page ViewPager with a RadioGroup of tabs, but only once the current user has a
 * gender and a stored "priorities" preference. Otherwise setupViews first replaces the content
 * with a gender/age screen or a user-select screen. When the profile is ready, onActivityCreated
 * posts SetupPagerRunnable to build the pager, and the pager and tab listeners keep pageIndex in
 * step. Dialogs built by the tab listener are kept in fields so that onStop can dismiss them, and
 * savePageState exposes the current page.
 */
package com.veltadex.zhixing.view.homepage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.veltadex.zhixing.view.fragment.UserSelectFragment;

public final class ExerciseTabsFragment extends BaseFragment {

    ViewPager pager;
    RadioGroup tabs;

    /**
     * Created and shown by TabCheckedListener; kept here so onStop can dismiss it if it is still
     * showing.
     */
    Dialog confirmDialog;
    WillingnessPagerAdapter adapter;
    Dialog pickerDialog;
    /**
     * Set by TabCheckedListener before the dialogs are built, so the picker is offered at most
     * once for this fragment instance.
     */
    boolean pickerShown = false;
    private boolean profileReady;
    private boolean started = false;

    /**
     * pageIndex holds the selected page; indexLoaded makes sure the "index" argument is read only
     * on the first pager setup.
     */
    int pageIndex = 0;
    boolean indexLoaded = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_willingness;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        profileReady = !(app.currentUser.gender == null ||
                SharedPrefs.getInstance().getString("priorities", null) == null);
        if (profileReady) {
            // The post defers pager setup until the current thread's message queue reaches it,
            // rather than running it inside onActivityCreated.
            new Handler().post(new SetupPagerRunnable(this));
        }
    }

    @Override
    protected final void setupViews() {
        if (app.currentUser.gender == null) {
            profileReady = false;
            FragmentTransaction transaction = newTransaction(true)
                    .addToBackStack(GenderAgeFragment.class.getSimpleName());
            transaction.replace(R.id.container, new GenderAgeFragment());
            transaction.commit();
        } else if (SharedPrefs.getInstance().getString("priorities", null) == null) {
            replaceContent(new UserSelectFragment(), true);
        } else {
            profileReady = true;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (app.currentUser.gender == null
                && SharedPrefs.getInstance().getString("priorities", null) == null) {
            if (started) {
                refreshMain();
            }
        }
        // started records that onStart has already run once, so refreshMain can only run on a
        // later start, never on the first.
        started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public final Bundle savePageState() {
        Bundle bundle = new Bundle();
        // Before SetupPagerRunnable has run, pager is null and the returned Bundle has no "index"
        // entry.
        if (pager != null) {
            bundle.putInt("index", pager.getCurrentItem());
        }
        return bundle;
    }
}
