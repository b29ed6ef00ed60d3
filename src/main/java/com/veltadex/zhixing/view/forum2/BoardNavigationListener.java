package com.veltadex.zhixing.view.forum2;

import android.support.v7.app.ActionBar;

/**
 * Switches the current board from the action bar's drop-down list.
 */
final class BoardNavigationListener
  implements ActionBar.OnNavigationListener
{
  final BoardFragment boardFragment;
  
  BoardNavigationListener(BoardFragment fragment)
  {
    this.boardFragment = fragment;
  }
  
  @Override
  public final boolean onNavigationItemSelected(int itemPosition, long itemId)
  {
    BoardFragment fragment;
    // The position indexes boards directly. Before boards load, the selection is ignored but still
    // reported as handled.
    // Reselecting the shown board (as the fragment does when it is created or comes back from
    // the back stack) keeps its pages: a reload then would drop the pages the pager restores.
    if (this.boardFragment.boards != null
        && !this.boardFragment.boards.get(itemPosition).equals(this.boardFragment.board))
    {
      this.boardFragment.board = this.boardFragment.boards.get(itemPosition);
      fragment = this.boardFragment;
      if (fragment.pagerAdapter != null) {
        fragment.pagerAdapter.notifyDataSetChanged();
      }
    }
    return true;
  }
}
