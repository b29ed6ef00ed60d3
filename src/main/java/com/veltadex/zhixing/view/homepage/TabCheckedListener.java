/*
 * Drives the pager from the tab bar. Checking a tab moves the pager to page 0, 1 or 2. The
 * psychological tab also asks once for a weekly willingness value when no "sex_willing_per_week"
 * preference is stored, and the record tab refreshes its StatisticsFragment. The dialogs are
 * stored on the fragment so its onStop can dismiss them.
 */
package com.veltadex.zhixing.view.homepage;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.calendarrecord.StatisticsFragment;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ExerciseTabsFragment fragment;

    TabCheckedListener(ExerciseTabsFragment exerciseTabsFragment) {
        fragment = exerciseTabsFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_main:
                fragment.pager.setCurrentItem(0);
                break;
            case R.id.tab_psychological:
                fragment.pager.setCurrentItem(1);

                String sexWillingnessPerWeek = SharedPrefs.getInstance()
                        .getString("sex_willing_per_week", "");
                // The empty string is the default for a missing preference, so any stored
                // non-empty value skips the dialogs entirely.
                if (sexWillingnessPerWeek.equals("")) {
                    // pickerShown is set before anything is built, so a second check of this tab
                    // before a value is saved does not open another dialog.
                    if (!fragment.pickerShown) {
                        fragment.pickerShown = true;
                        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                        View confirmDialogLayout = inflater
                                .inflate(R.layout.willing_confirm_dialog_layout, null);
                        // The wheel layout is inflated here but not shown at once; it is handed to
                        // the done button's listener.
                        View picker = inflater.inflate(R.layout.layout_wheel, null);
                        Button done = (Button) confirmDialogLayout.findViewById(R.id.confirm_done);
                        Button picked = (Button) picker.findViewById(R.id.wheel_submit);
                        AbstractWheel dayPicker =
                                (AbstractWheel) picker.findViewById(R.id.wheel_main);
                        DayWheelAdapter dayAdapter =
                                new DayWheelAdapter(fragment, fragment.getActivity());
                        dayAdapter.setTextColor(fragment.getResources().getColor(R.color.black_gallery));
                        dayAdapter.setTextSize(20);
                        dayPicker.setViewAdapter(dayAdapter);
                        dayPicker.setCyclic(true);
                        // The submit button is enabled only while the wheel's getCurrentItem() is
                        // non-zero.
                        dayPicker.addScrollingListener(new WheelEnableListener(fragment, picked));

                        fragment.pickerDialog = new AlertDialog.Builder(
                                new ContextThemeWrapper(fragment.getActivity(),
                                        android.R.style.Theme_Dialog)).create();
                        fragment.confirmDialog = new AlertDialog.Builder(
                                new ContextThemeWrapper(fragment.getActivity(),
                                        android.R.style.Theme_Dialog)).create();

                        done.setOnClickListener(new DialogContentClickListener(fragment, picker));
                        // The submit listener receives the adapter and the wheel so it can read
                        // the chosen item when clicked.
                        picked.setOnClickListener(
                                new WheelConfirmClickListener(fragment, dayAdapter, dayPicker));
                        // A touch outside the dialog does not dismiss it.
                        fragment.pickerDialog.setCanceledOnTouchOutside(false);
                        fragment.pickerDialog.show();

                        // The size is set after show(), once the dialog's window is set up; width
                        // and height come from the wheel_width and wheel_height dimensions.
                        WindowManager.LayoutParams layoutParams =
                                fragment.pickerDialog.getWindow().getAttributes();
                        layoutParams.width = fragment.getActivity().getResources()
                                .getDimensionPixelSize(R.dimen.wheel_width);
                        layoutParams.height = fragment.getActivity().getResources()
                                .getDimensionPixelSize(R.dimen.wheel_height);
                        fragment.pickerDialog.getWindow().setAttributes(layoutParams);
                        // The window's content is replaced with the confirmation layout, so the
                        // shown dialog displays that layout rather than the wheel.
                        fragment.pickerDialog.getWindow().setContentView(confirmDialogLayout);
                        fragment.pickerDialog.getWindow().setGravity(Gravity.CENTER);

                    }
                }

                break;
            case R.id.tab_record:
                fragment.pager.setCurrentItem(2);

                // instantiateItem returns the adapter's fragment for page 2; the cast requires
                // that page to be a StatisticsFragment.
                StatisticsFragment subFragment = (StatisticsFragment) fragment.adapter.instantiateItem(fragment.pager, 2);
                if (subFragment != null) {
                    subFragment.refresh();
                }
                break;
        }
    }
}
