/*
 * Parses the stored string as a post id and asks ForumApi to load that post for the listener when
 * run, passing true as the third argument.
 */
package com.veltadex.zhixing.view.activity;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.model.network.ResultListener;

final class MainLoadItemTask implements Runnable {

  final MainActivity activity;
  final String value;
  final ResultListener listener;

  MainLoadItemTask(
      MainActivity mainActivity,
      String value,
      ResultListener listener) {
    this.activity = mainActivity;
    this.value = value;
    this.listener = listener;
  }

  @Override
  public final void run() {
    // Integer.valueOf throws NumberFormatException for any value that is not a decimal int, such
    // as "12a".
    ForumApi.getInstance().loadPost(Integer.valueOf(value).intValue(), listener, true);
  }

}
