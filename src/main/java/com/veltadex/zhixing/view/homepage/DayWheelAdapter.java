/*
 * Supplies a 31-entry text wheel for picking a count. Index 0 shows the character "几" and every
 * other index shows its own number, so the entries run "几", "1" up to "30".
 */
package com.veltadex.zhixing.view.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

final class DayWheelAdapter extends AbstractWheelTextAdapter {

  final ExerciseTabsFragment owner;

  protected DayWheelAdapter(
      ExerciseTabsFragment owner,
      Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  public View getItem(int index, View cachedView, ViewGroup parent) {
    return super.getItem(index, cachedView, parent);
  }

  @Override
  public int getItemsCount() {
    return 31;
  }

  @Override
  protected CharSequence getItemText(int index) {
    // Example: index 7 gives "7". WheelConfirmClickListener stores this text, not the index.
    return index == 0 ? "几" : String.valueOf(index + 1 - 1);
  }
}
