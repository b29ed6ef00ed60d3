/*
 * Copies the minute picked in SignInNotifyFragment's spinner into its minute field as the item's
 * text, a two-digit value such as "30", which onStop appends to the hour for the stored time.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.widget.AdapterView;

final class MinuteSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final SignInNotifyFragment owner;
  
  MinuteSelectListener(SignInNotifyFragment fragment)
  {
    this.owner = fragment;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.owner.minute = parent.getItemAtPosition(position).toString();
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> parent) {}
}
