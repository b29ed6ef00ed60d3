/*
 * Click handler that forwards every click to the owning fragment's host activity as a back press.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
  final StatisticsFragment owner;
  
  BackClickListener(StatisticsFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.owner.getActivity().onBackPressed();
  }
}
