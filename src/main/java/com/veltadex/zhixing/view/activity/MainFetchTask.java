/*
 * Looks up a tag when run by passing the query string to the TagManager singleton and handing the
 * result to the given listener. Unlike the id-based tasks, the query is passed on as a string,
 * without parsing.
 */
package com.veltadex.zhixing.view.activity;

import com.veltadex.zhixing.core.achievement.TagManager;
import com.veltadex.zhixing.model.network.ResultListener;

final class MainFetchTask implements Runnable {

  final MainActivity activity;
  final String query;
  final ResultListener listener;

  MainFetchTask(
      MainActivity activity,
      String query,
      ResultListener listener
  ) {
    this.activity = activity;
    this.query = query;
    this.listener = listener;
  }

  @Override
  public final void run() {
    TagManager.getInstance().getTagById(query, listener);
  }
}
