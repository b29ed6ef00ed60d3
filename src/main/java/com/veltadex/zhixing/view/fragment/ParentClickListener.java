package com.veltadex.zhixing.view.fragment;

import android.view.View;

final class ParentClickListener implements View.OnClickListener
{
  final ServerChooserFragment owner;
  
  ParentClickListener(ServerChooserFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View v)
  {
    // The back button navigates up to the previous screen.
    this.owner.navigateUp();
  }
}
