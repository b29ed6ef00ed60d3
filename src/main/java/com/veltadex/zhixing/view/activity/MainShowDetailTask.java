/*
 * Opens a user profile screen: it builds UserProfileFragment2 with the stored ukey and puts it in
 * the main container in place of the current fragment, on the back stack with slide animations.
 */
package com.veltadex.zhixing.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;

final class MainShowDetailTask implements java.lang.Runnable
{
  final String value;
  final MainActivity activity;
  
  MainShowDetailTask(MainActivity mainActivity, String ukey)
  {
    this.activity = mainActivity;
    this.value = ukey;
  }
  
  public final void run()
  {
    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
    
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    
    UserProfileFragment2 userProfileFragment2 = new UserProfileFragment2();
    // The key is set as a plain field before the transaction; the fragment gets no arguments
    // Bundle.
    userProfileFragment2.ukey = this.value;
    
    fragmentTransaction.addToBackStack(null);
    
    fragmentTransaction.setCustomAnimations(
        R.anim.left_in, R.anim.right_out, 
        R.anim.left_out, R.anim.right_in
    );
    
    fragmentTransaction.replace(R.id.container, userProfileFragment2);
    // When state is saved the transaction is dropped, since committing would throw
    // IllegalStateException, and the current screen stays.
    if (!this.activity.stateSaved) {
      fragmentTransaction.commit();
    }
  }
}
