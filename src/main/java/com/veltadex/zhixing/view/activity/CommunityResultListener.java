/*
 * Takes the result of a community lookup and opens a feed fragment for the first community in the
 * list, choosing the fragment class from the community's tribe type. Errors go to the shared
 * ErrorHandler instead, with no screen change.
 */
package com.veltadex.zhixing.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.view.community2.BaseFeedFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;
import com.veltadex.zhixing.view.community2.FeedFragment;

import java.util.List;

final class CommunityResultListener implements ResultListener<Community> {

  final MainActivity activity;

  CommunityResultListener( MainActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onResult( List<Community> communities ) {
    // An empty list shows nothing, and when there are several communities only the first is used.
    if (communities.size() == 0)
      return;

    BaseFeedFragment baseFeedFragment = null;

    Community community = communities.get(0);

    // Matching ignores case, so "POST" or "post" gets CommunityPostFragment2 and "election" gets
    // FeedFragment. Any other type leaves the fragment null and nothing is shown. A null tribe
    // type would throw NullPointerException.
    if (community.getTribe_type().equalsIgnoreCase("post")) {
      baseFeedFragment = new CommunityPostFragment2();
    }

    if (community.getTribe_type().equalsIgnoreCase("election")) {
      baseFeedFragment = new FeedFragment();
    }

    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();

    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    fragmentTransaction.addToBackStack(null);

    // The four animations apply in order to enter, exit, pop enter and pop exit, so pressing back
    // plays the reverse slide.
    fragmentTransaction.setCustomAnimations(
        R.anim.left_in, R.anim.right_out, R.anim.left_out, R.anim.right_in
    );

    if (baseFeedFragment != null) {
      baseFeedFragment.setCommunity(community);

      fragmentTransaction.replace(R.id.container, baseFeedFragment);

      // Committing after the activity has saved its state throws IllegalStateException, so in that
      // case the transaction is not committed and the screen stays as it is.
      if (!this.activity.stateSaved)
        fragmentTransaction.commit();
    }
  }

  @Override
  public final void onError(int code, ZhiXingResponseError error) {

    ErrorHandler errorHandler = ErrorHandler.getInstance();
    errorHandler.handleError(code, error);
  }

}
