/*
 * Supplies the board screen's two pages: BoardFragment2 at 0 and ForumDataFragment at 1. Each page
 * gets host.board when created, and any other index yields null.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class ProfilePagerAdapter extends FragmentStatePagerAdapter {
  
  final BoardFragment host;
  
  public ProfilePagerAdapter(BoardFragment host, FragmentManager fm) {
    super(fm);
    this.host = host;
  }
  
  @Override
  public final Fragment getItem(int i) {
    Fragment f = null;
    if (i == 0) {
      f = new BoardFragment2();
      ((BoardFragment2) f).setBoard(this.host.board);
    } else if(i == 1){
      f = new ForumDataFragment();
      ((ForumDataFragment) f).setBoard(this.host.board);
    }
    return f;
  }
  
  @Override
  public final int getCount() {
    return 2;
  }
  
  @Override
  public final int getItemPosition(Object object) {
    // POSITION_NONE makes the pager recreate its pages on notifyDataSetChanged, so they pick up
    // the current board.
    return POSITION_NONE;
  }

}
