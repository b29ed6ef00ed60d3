/*
 * Opens the detail screen for the first post a post query returns, putting it in the main
 * container in place of the current fragment, on the back stack. Errors are handed to ErrorHandler
 * with no screen change.
 */
package com.veltadex.zhixing.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;

import java.util.List;

final class PostResultListener implements ResultListener<Post> {
  final MainActivity activity;

  PostResultListener( MainActivity mainActivity ) {
    this.activity = mainActivity;
  }

  public final void onResult( List<Post> posts ) {
    // An empty result shows nothing, and when there are several posts only the first is shown.
    if (posts.size() != 0) {
      Post post = posts.get(0);
      PostDetailFragment postDetailFragment = new PostDetailFragment();
      postDetailFragment.setPost(post);

      FragmentManager fragmentManager = this.activity.getSupportFragmentManager();

      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.setCustomAnimations(
          R.anim.left_in, R.anim.right_out, R.anim.left_out, R.anim.right_in
      );
      // Replace removes the current fragment from the container, and the back stack entry lets
      // back restore it.
      fragmentTransaction.replace(R.id.container, postDetailFragment);
      // The commit is skipped after state is saved to avoid IllegalStateException, so the post is
      // then not shown.
      if (!this.activity.stateSaved)
        fragmentTransaction.commit();
    }
  }

  /**
   * Passes the code and error to the ErrorHandler singleton, which decides what the user sees.
   */
  public final void onError(int code, ZhiXingResponseError error) {
    ErrorHandler.getInstance().handleError(code, error);
  }
}
