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
    // Every click on the parent view shows the server info.
    ServerChooserFragment.showServerInfo(this.owner);
  }
}
