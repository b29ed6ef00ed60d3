package com.veltadex.zhixing.view.fragment;

import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

/**
 * 滚轮选中非零项时启用按钮
 */
final class WheelEnableListener implements OnWheelScrollListener
{
  final StatisticsFragment owner;
  final Button button;
  
  WheelEnableListener(StatisticsFragment owner, Button button)
  {
    this.owner = owner;
    this.button = button;
  }
  
  @Override
  public final void onScrollingStarted(AbstractWheel paramAbstractWheel)
  {
  }

  @Override
  public final void onScrollingFinished(AbstractWheel paramAbstractWheel)
  {
    // A getCurrentItem() of 0 keeps the button disabled. DayWheelAdapter labels item 0 as a placeholder, not a
    // number.
    if (paramAbstractWheel.getCurrentItem() == 0)
    {
      this.button.setEnabled(false);
      return;
    }
    this.button.setEnabled(true);
  }
}
