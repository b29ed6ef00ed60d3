/*
 * Shows SignInNotifyFragment's time panel while the reminder checkbox is checked and hides it
 * otherwise; it does nothing if the panel has not been found yet.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.CompoundButton;

final class ReminderToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SignInNotifyFragment owner;
  
  ReminderToggleListener(SignInNotifyFragment fragment)
  {
    this.owner = fragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (this.owner.reminderPanel != null)
    {
      this.owner.reminderPanel.setVisibility(isChecked ? 0 : 8);
    }
  }
}
