/*
 * Text adapter for a 31-item day wheel. Item 0 shows a placeholder label and items 1 to 30 show
 * their own index. WheelEnableListener treats item 0 as no choice.
 */
package com.veltadex.zhixing.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

final class DayWheelAdapter extends AbstractWheelTextAdapter 
{
  final StatisticsFragment owner;
  
  protected DayWheelAdapter(StatisticsFragment owner, Context paramContext)
  {
    super(paramContext);
    this.owner = owner;
  }
  
  @Override
  public final View getItem(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    return super.getItem(paramInt, paramView, paramViewGroup);
  }
  
  @Override
  public final int getItemsCount()
  {
    return 31;
  }
  
  @Override
  protected final CharSequence getItemText(int paramInt)
  {
    // paramInt + 1 - 1 equals paramInt, so item 5 reads "5" and the last item, 30, reads "30".
    return paramInt == 0 ? "几" : String.valueOf(paramInt + 1 - 1);
  }
}
