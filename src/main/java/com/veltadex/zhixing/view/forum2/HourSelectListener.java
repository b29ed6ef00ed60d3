/*
 * Copies the hour picked in SignInNotifyFragment's spinner into its hour field as the item's text,
 * a two-digit value such as "07", which onStop joins with the minute into the stored reminder
 * time.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.widget.AdapterView;

final class HourSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final SignInNotifyFragment owner;
  
  HourSelectListener(SignInNotifyFragment fragment)
  {
    this.owner = fragment;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.owner.hour = parent.getItemAtPosition(position).toString();
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent) {}
}
