/*
 * Click handler for the weekly-frequency dialog. It saves the label of the day wheel's current
 * item to shared preferences under one key, then closes the dialog.
 */
package com.veltadex.zhixing.view.fragment;

import android.app.Dialog;
import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.util.SharedPrefs;

final class SaveWillingClickListener implements View.OnClickListener
{
  final StatisticsFragment owner;
  final DayWheelAdapter dayAdapter;
  final AbstractWheel wheel;
  final Dialog dialog;
  
  /**
   * The wheel and adapter must be the pair shown in the dialog, since the saved text is the
   * adapter's label for the wheel's index.
   */
  SaveWillingClickListener(StatisticsFragment owner, DayWheelAdapter dayAdapter, AbstractWheel wheel, Dialog dialog)
  {
    this.owner = owner;
    this.dayAdapter = dayAdapter;
    this.wheel = wheel;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v)
  {
    // Stores the wheel's label text, not a number. When getCurrentItem() is 0, that text is the placeholder
    // label.
    SharedPrefs.getInstance().putString("sex_willing_per_week", this.dayAdapter.getItemText(this.wheel.getCurrentItem()).toString());
    this.dialog.dismiss();
  }
}
