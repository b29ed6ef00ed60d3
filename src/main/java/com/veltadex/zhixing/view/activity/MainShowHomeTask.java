/*
 * Replaces the main container with a fresh NoticeTabFragment, recorded on the back stack so that
 * back returns to the previous screen.
 */
package com.veltadex.zhixing.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.notice.NoticeTabFragment;

final class MainShowHomeTask implements java.lang.Runnable
{
  final MainActivity activity;
  
  MainShowHomeTask(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }
  
  public final void run()
  {
    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
    
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    
    fragmentTransaction.addToBackStack(null);
    
    // The animations are enter, exit, pop enter and pop exit in that order, so going back reverses
    // the slide.
    fragmentTransaction.setCustomAnimations(
        R.anim.left_in, R.anim.right_out, 
        R.anim.left_out, R.anim.right_in
    );
    
    NoticeTabFragment noticeTabFragment = new NoticeTabFragment();
    fragmentTransaction.replace(R.id.container, noticeTabFragment);
    
    // Skipped once the activity state is saved, because commit would then throw
    // IllegalStateException.
    if (!this.activity.stateSaved) {
      fragmentTransaction.commit();
    }
  }
}
