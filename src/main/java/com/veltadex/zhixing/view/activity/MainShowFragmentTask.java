/*
 * Replaces the main container with a new WebStoreFragment on the back stack with slide animations,
 * committing only while the activity has not saved its state.
 */
package com.veltadex.zhixing.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum2.WebStoreFragment;

final class MainShowFragmentTask implements Runnable {

  final MainActivity activity;

  MainShowFragmentTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();

    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    // An unnamed back stack entry means pressing back pops this screen and brings back the
    // previous fragment.
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.setCustomAnimations(
        R.anim.left_in, R.anim.right_out, R.anim.left_out, R.anim.right_in
    );

    WebStoreFragment webStoreFragment = new WebStoreFragment();

    fragmentTransaction.replace(R.id.container, webStoreFragment);
    // These prints go to standard output, and "commit" appears only when the transaction is
    // actually committed.
    System.out.println("ready");

    if (!activity.stateSaved) {
      System.out.println("commit");
      fragmentTransaction.commit();
    }
  }
}
