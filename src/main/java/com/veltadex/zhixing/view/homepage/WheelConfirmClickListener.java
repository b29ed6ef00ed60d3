/*
 * Saves the day-wheel choice and closes the confirm dialog; the text of the selected entry, not
 * its index, is stored under "sex_willing_per_week".
 */
package com.veltadex.zhixing.view.homepage;

import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.util.SharedPrefs;

final class WheelConfirmClickListener implements View.OnClickListener {

  final ExerciseTabsFragment owner;

  final DayWheelAdapter wheelAdapter;

  final AbstractWheel wheel;

  WheelConfirmClickListener(
      ExerciseTabsFragment owner,
      DayWheelAdapter wheelAdapter,
      AbstractWheel wheel) {
    this.owner = owner;
    this.wheelAdapter = wheelAdapter;
    this.wheel = wheel;
  }

  @Override
  public void onClick(View v) {
    // Index 0 stores "几" and index 4 stores "4", so readers of this preference must handle a
    // non-numeric value.
    SharedPrefs.getInstance().putString(
        "sex_willing_per_week",
        wheelAdapter.getItemText(wheel.getCurrentItem()).toString());
    owner.confirmDialog.dismiss();
  }
}
