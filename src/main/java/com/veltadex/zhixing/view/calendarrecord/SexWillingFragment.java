/*
 * Hosts a ViewPager with a CalendarFragment page and a StatisticsFragment page, plus a radio group
 * kept in step with the pager by listener classes that share this fragment's fields. After the
 * activity is created, setup is posted to a handler. Setup first asks for a weekly count through
 * two chained dialogs when none is stored, then wires the tabs and restores currentPage. For a
 * logged-in user, the achievement sync calls run at both creation and destruction.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.achievement.AchieveHandlerHolder;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public final class SexWillingFragment extends BaseFragment {
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    Fragment firstFragment;
    Fragment secondFragment;
    /**
     * Index of the visible tab. Both tab listeners write it, and initContent reads it to restore
     * the pager and radio selection.
     */
    int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sex_willing_layout;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same three calls run here and in onDestroy, each time only for a logged-in user.
        if (AccountManager.getInstance().getUser().isLogin()) {
            AchieveHandlerHolder.instance.fetchAchievements();
            AchieveHandlerHolder.instance.uploadSchedule();
            AchieveHandlerHolder.instance.uploadAchievementDiff();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AccountManager.getInstance().getUser().isLogin()) {
            AchieveHandlerHolder.instance.fetchAchievements();
            AchieveHandlerHolder.instance.uploadSchedule();
            AchieveHandlerHolder.instance.uploadAchievementDiff();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is posted rather than run inline, so initContent runs on a later pass of this
        // thread's message loop, after onActivityCreated has returned.
        new Handler().post(new SetupRunnable(this));
    }

    // Asks once for the weekly wish, then wires the tab buttons to the pager.
    static void initContent(SexWillingFragment owner) {
        // An empty stored value means no count has been saved yet. Once SaveWillingClickListener
        // stores a label, later setups skip both dialogs.
        if (SharedPrefs.getInstance().getString("sex_willing_per_week", "").equals("")) {
            LayoutInflater inflater = owner.getActivity().getLayoutInflater();
            final View view = inflater.inflate(R.layout.dialog_sex_willing_per_week, (ViewGroup) null);
            final View bottomView = inflater.inflate(R.layout.dialog_bottom_picker, (ViewGroup) null);
            final Button okButton = (Button) view.findViewById(R.id.dialog_sex_willing_ok);

            Button saveButton = (Button) bottomView.findViewById(R.id.dialog_save_primary_button);
            final AbstractWheel wheel = (AbstractWheel) bottomView.findViewById(R.id.dialog_bottom_wheel);
            final NumberWheelAdapter adapter = new NumberWheelAdapter(owner, owner.getActivity());
            adapter.setTextColor(owner.getResources().getColor(R.color.deeppink));
            adapter.setTextSize(20);
            wheel.setViewAdapter(adapter);
            // The cyclic wheel wraps from 30 back to the placeholder at 0. After each scroll,
            // WheelEnableListener enables or disables Save depending on the selected item.
            wheel.setCyclic(true);
            wheel.addScrollingListener(new WheelEnableListener(owner, saveButton));

            final Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(owner.getActivity(), android.R.style.Theme_Dialog)).create();
            final Dialog bottomDialog = new AlertDialog.Builder(new ContextThemeWrapper(owner.getActivity(), android.R.style.Theme_Dialog)).create();
            // OK in the first dialog dismisses it and opens bottomDialog, which holds the wheel.
            // Save there stores the choice and dismisses bottomDialog. Both dialogs are built
            // before either is shown.
            okButton.setOnClickListener(new OpenDialogClickListener(owner, dialog, bottomDialog, bottomView));

            saveButton.setOnClickListener(new SaveWillingClickListener(owner, adapter, wheel, bottomDialog));

            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown before its window is sized and its content replaced, as in
            // OpenDialogClickListener, so the AlertDialog's own layout does not overwrite view.
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = owner.getActivity().getResources().getDimensionPixelSize(R.dimen.activity_base_dialog_width);
            params.height = owner.getActivity().getResources().getDimensionPixelSize(R.dimen.activity_base_dialog_height);
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        RadioGroup radioGroup = (RadioGroup) owner.findView(R.id.sex_willing_tab_radio_group);
        RadioButton firstTabButton = (RadioButton) owner.findView(R.id.sex_willing_tab_left_radio_button);
        RadioButton secondTabButton = (RadioButton) owner.findView(R.id.sex_willing_tab_right_radio_button);
        owner.viewPager = (ViewPager) owner.findView(R.id.sex_willing_tab_view_pager);
        owner.pagerAdapter = new TabPagerAdapter(owner, owner.getChildFragmentManager());

        owner.viewPager.setAdapter(owner.pagerAdapter);
        owner.viewPager.setOnPageChangeListener(new TabPageChangeListener(owner, firstTabButton, secondTabButton));
        // Both listeners are set before the pager position and the check below, so the initial
        // check passes through TabCheckedChangeListener; for page 1, this also refreshes the
        // statistics page.
        radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(owner));
        owner.viewPager.setCurrentItem(owner.currentPage);
        // currentPage is 0 on first setup, so the left tab is checked; a later setup restores the
        // last selected tab.
        if (owner.currentPage == 0) {
            radioGroup.check(R.id.sex_willing_tab_left_radio_button);
        }
        if (owner.currentPage == 1) {
            radioGroup.check(R.id.sex_willing_tab_right_radio_button);
        }
    }
}
