/*
 * Keeps the board screen's tab group in step with the pager: page 0 checks the posts tab and page
 * 1 checks the data tab. Scroll callbacks are ignored.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.view.ViewPager;

import com.veltadex.zhixing.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final BoardFragment host;
  
  TabPageChangeListener(BoardFragment host) {
    this.host = host;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    
  }

  @Override
  public final void onPageSelected(int position) {
    switch(position){
      case 0:
        host.tabGroup.check(R.id.tab_posts);
        break;
      case 1:
        host.tabGroup.check(R.id.tab_data);
        break;
    }
  }

}
