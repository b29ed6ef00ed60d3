/*
 * Opens the post list for the first tag a tag query returns, and hands errors to ErrorHandler.
 */
package com.veltadex.zhixing.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Tag;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.view.forum2.PostListFragment;

import java.util.List;

final class TagResultListener implements ResultListener<Tag> {

  final MainActivity activity;

  TagResultListener( MainActivity activity ) {
    this.activity = activity;
  }

  @Override
  public final void onResult(List<Tag> tags) {
    // An empty list shows nothing, and with several tags only the first is used.
    if (tags.size() == 0)
      return;

    Tag tag = tags.get(0);

    PostListFragment postListFragment = new PostListFragment();
    // The tag is set as a plain field before the transaction, not through an arguments Bundle.
    postListFragment.tag = tag;

    FragmentManager fragmentManager = activity.getSupportFragmentManager();

    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.setCustomAnimations(
        R.anim.left_in, R.anim.right_out,
        R.anim.left_out, R.anim.right_in
    );

    // Uses add, not replace, so the list is stacked over whatever fragment is already in the
    // container, which stays attached beneath it.
    fragmentTransaction.add(R.id.container, postListFragment);

    // Committing after state is saved throws IllegalStateException, so the transaction is dropped
    // in that case.
    if (!activity.stateSaved) {
      fragmentTransaction.commit();
    }
  }

  @Override
  public final void onError(int code, ZhiXingResponseError error) {
    ErrorHandler.getInstance().handleError(code, error);
  }
}
