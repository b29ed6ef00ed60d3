package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Copies the chosen minute label, such as "05", into the fragment. It is persisted only when the
 * fragment stops.
 */
final class MinuteSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final SignInNotifyFragment owner;
  
  MinuteSelectListener(SignInNotifyFragment paramSignInNotifyFragment)
  {
    this.owner = paramSignInNotifyFragment;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.owner.minute = paramAdapterView.getItemAtPosition(paramInt).toString();
  }
  
  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
