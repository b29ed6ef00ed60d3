package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Copies the chosen hour label, such as "07", into the fragment. It is persisted only when the
 * fragment stops.
 */
final class HourSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final SignInNotifyFragment owner;
  
  HourSelectListener(SignInNotifyFragment paramSignInNotifyFragment)
  {
    this.owner = paramSignInNotifyFragment;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.owner.hour = paramAdapterView.getItemAtPosition(paramInt).toString();
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
