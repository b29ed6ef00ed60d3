/*
 * Maps each clicked tab view's id to the matching show method on MainActivity; clicks on any other
 * id do nothing.
 */
package com.veltadex.zhixing.view.activity;

import android.view.View;

import com.veltadex.zhixing.R;

final class MainTabClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainTabClickListener( MainActivity mainActivity ) {
    this.activity = mainActivity;
  }

  @Override
  public final void onClick( View view ) {
    // A switch on R.id values compiles only while those ids are constants, as in an application
    // module.
    switch (view.getId()) {
      case R.id.feed_tab_icon:
        activity.showFeedTab();
        break;
      case R.id.tag_tab_icon:
        activity.showTagTab();
        break;
      case R.id.discover_tab_icon:
        activity.showDiscoverTab();
        break;
      case R.id.home_tab:
        activity.showHomeTab();
        break;
      case R.id.tab_content_achievement:
        activity.showProfileTab();
        break;
    }
  }
}
