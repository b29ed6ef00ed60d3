/*
 * Turns a tab selection on the board screen into a pager page, posts to 0 and data to 1.
 * TabPageChangeListener maps pages back to tabs.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.RadioGroup;

import com.veltadex.zhixing.R;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener{
  final BoardFragment host;
  
  TabCheckListener(BoardFragment host) {
    this.host = host;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    switch(checkedId){
      case R.id.tab_posts:
        host.viewPager.setCurrentItem(0);
        break;
      case R.id.tab_data:
        host.viewPager.setCurrentItem(1);
        break;
    }
  }
}
